/*
 * Declares an empty final class whose only constructor is the implicit no-argument one.
 */
package com.velrilix.atresplayercore.data.repository;

public final class EmptyHolder {
}
