/*
 * Lists third-party stores, each paired with the string code held in value.
 */
package app.util2

enum class ThirdPartyStore(val value: String) {
	THIRD_PARTY_APPLE("APPLE"),
	THIRD_PARTY_VODAFONE("VODAFONE_PPE"),
	THIRD_PARTY_MOVISTAR("MOVISTAR_PLUS"),
	THIRD_PARTY_GOOGLE("GOOGLE_PLAY"),
	THIRD_PARTY_TOOLBOX("TOOLBOX"),
	THIRD_PARTY_AMAZON("AMAZON_IAP")
}
