package com.velrilix.atresplayercore.data.entity

/**
 * An element of /purchases/v1/products/available: a PackageDTO or an OfferDTO
 * (AvaliablePackageAdapter picks which).
 */
abstract class AvaliablePackageDTO
