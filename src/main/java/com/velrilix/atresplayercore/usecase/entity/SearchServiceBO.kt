/*
 * Holds the list of strings in urlSearchList as one immutable value.
 */
package com.velrilix.atresplayercore.usecase.entity

data class SearchServiceBO(val urlSearchList: List<String>)
