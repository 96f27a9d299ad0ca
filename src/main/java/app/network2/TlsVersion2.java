/*
 * Each constant prints as its JSSE protocol name, for example TLSv1_2 as "TLSv1.2".
 */
package app.network2;

public enum TlsVersion2 {
    TLSv1_1,
    TLSv1_2;

    @Override
    public String toString() {
        return super.name().replace("_", ".");
    }

}
