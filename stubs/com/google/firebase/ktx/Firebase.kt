// Stand-in for firebase-common-ktx's Firebase (the firebase-common on the class path, pulled to
// 21+ by firebase-perf, no longer has com.google.firebase.ktx.Firebase): the receiver of the
// Firebase Kotlin extensions.
package com.google.firebase.ktx

object Firebase
