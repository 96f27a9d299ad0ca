/*
 * Declares a final class with no members beyond the implicit default constructor.
 */
package com.velrilix.atresplayercore.data.repository;

public final class EmptyPlaceholder {
}
