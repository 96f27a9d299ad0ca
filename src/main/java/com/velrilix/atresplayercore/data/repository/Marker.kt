/*
 * Empty interface with no members, usable only as a type tag.
 */
package com.velrilix.atresplayercore.data.repository

interface Marker
