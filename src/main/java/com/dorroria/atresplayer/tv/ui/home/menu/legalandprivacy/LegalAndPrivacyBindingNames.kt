package com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy

import app.databinding.LegalAndPrivacyOptionBinding2

/** The publisher's own consent checkboxes, named after the MarketingBO fields they show. */
internal val LegalAndPrivacyOptionBinding2.velrilixCheckbox get() = publisherCheckbox

internal val LegalAndPrivacyOptionBinding2.velrilixCustomAdvCheckbox get() = publisherCustomAdvCheckbox
