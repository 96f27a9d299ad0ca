// Stand-in for play-services-cast-tv's SenderInfo (cast-tv is not served by any registry): a
// connected sender. The stand-in receiver never has one.
package com.google.android.gms.cast.tv;

public class SenderInfo {

    SenderInfo() {
    }
}
