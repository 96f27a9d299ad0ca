/*
 * Builds ItemRowVO list rows from four sources: live items, checkout offers, content rows and
 * notifications. Each method reads its source fields and fills the slots it does not use with
 * fixed empty values. The rest go to ItemRowVO either by position or by name. Content rows are the
 * only path that uses the injected image, ticket and link mappers, and the only one that can yield
 * null. The class keeps no state between calls.
 */
package app.mapper

import app.model.CheckoutOffer
import app.model.ItemRowVO
import app.model.ItemType2
import app.model.ImageList
import app.util.getAgeRatingLabel
import com.dorroria.atresplayer.tv.util.DateUtils
import com.velrilix.atresplayercore.usecase.entity.ItemLiveBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.NotificationBO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ItemMapperImpl @Inject constructor(
    private val imageMapper: ImageMapper,
    private val ticketMapper: TicketMapper,
    private val linkMapper: LinkMapper
) : ItemMapper {
    override fun mapLiveItem(input: ItemLiveBO): ItemRowVO {
        val contentId = input.contentId
        val title = input.title
        val type = ItemType2.LIVE
        // Live rows carry no image list and no tickets; the channel image URL fills the following
        // slot instead.
        val image = null
        val picture = input.mainChannelImageUrl
        val subTitle = ""
        // Progress is whatever DateUtils.millisSince returns for the start time, converted to
        // Float; it is not scaled to a 0–1 range here.
        val progress = DateUtils.millisSince(input.startTime).toFloat()
        val link = input.link?.href ?: ""
        val tickets = null
        return ItemRowVO(
            contentId,
            title,
            type,
            image,
            picture,
            subTitle,
            progress,
            link,
            tickets,
            startTime = input.startTime,
            endTime = input.endTime
        )
    }

    override fun mapOffer(input: CheckoutOffer): ItemRowVO {
        val id = input.id
        val title = input.title
        val imageList = input.images
        val videoUrl = ""
        val summary = input.description
        val resource = input.infoUrl
        // Both prices come from the first config only, and when configs is empty getOrNull(0)
        // yields null for both. The package configuration's price goes to oldPrice, and the
        // config's own price goes to price.
        val monthlyPrice = input.configs.getOrNull(0)?.packageConfiguration?.price?.formatCurrency() 
        val productCode = input.configs.getOrNull(0)?.price?.formatCurrency()
        val trialTitle: String = input.description
        // The logo is the value of the first package field whose key is exactly newPackageLogo, or
        // null when no field matches.
        val newPackageLogo = input.packageFields.firstOrNull { it.key == "newPackageLogo" }?.value
        return ItemRowVO(
            id, title, ItemType2.OFFER,
            imageList, videoUrl, summary, 0f, resource,
            null, "", "", false, 0L, 0L,
            oldPrice = monthlyPrice, price = productCode,
            description = trialTitle, videoCategory = null, videoGenre = null,
            ageRating = null, logoUrl = newPackageLogo
        )
    }

    override fun mapItemRow(
        input: ItemRowBO,
        checkChannel: Boolean,
        formatUrl: String?
    ): ItemRowVO? {
        // A null contentId becomes an empty-string id.
        val id = input.contentId ?: ""
        val title = input.title
        val type: ItemType2 =
            ItemType2.values().firstOrNull { it.name == input.type.name } ?: return null
        val mainImage = imageMapper.map(input.image).getImagesList()
        val videoAudioUrl = input.channelPropertyBO?.iconShadow
        val subTitle: String = input.subTitle ?: ""
        val progress = input.progress
        val link = input.link.href
        val tickets = ticketMapper.toTicketVO(input.ticket, input.open)
        val captionText = input.captionText
        val lowercaseText = input.lowercaseText
        val monoChapter = input.monoChapter
        val startTime = input.startTime
        val endTime = input.endTime
        val description = input.description
        val videoCategory = input.videoCategory
        val videoGenre = input.videoGenre
        val certification = input.ageRating.getAgeRatingLabel()
        val newPackageText = input.logoUrl
        val productionYear = input.productionYear
        val claim = input.claim
        val image = imageMapper.map(input.imageFormat)
        // A null hideClaimHighlight is treated as false.
        val lowercaseTextHighlight = input.hideClaimHighlight ?: false
        val nextContentName = linkMapper.map(input.nextContentLink)


        return ItemRowVO(
            id, title, type, mainImage, videoAudioUrl, subTitle, progress, link,
            tickets, captionText, lowercaseText, monoChapter, startTime, endTime,
            description = description, videoCategory = videoCategory, videoGenre = videoGenre,
            ageRating = certification, logoUrl = newPackageText,
            productionYear = productionYear, claim = claim, imageFormat = image,
            hideClaimHighlight = lowercaseTextHighlight, nextContentLink = nextContentName
        )
    }

    override fun mapNotification(input: NotificationBO): ItemRowVO {
        val id = input.id
        val title = input.title
        // A default ImageList is copied with its first property set to null and its second set to
        // the notification image.
        val imageList = ImageList().copy(null, input.image)
        val videoUrl = ""
        // The notification URL fills the url slot, and its text becomes the description.
        val summary = input.url
        val resource = input.text
        val epochMillis: Long = input.startDate.toLong()
        return ItemRowVO(
            id, title, ItemType2.NOTIFICATION,
            imageList, videoUrl, "", 0f, summary, null,
            startTime = epochMillis, description = resource
        )
    }

    companion object {

    }
}
