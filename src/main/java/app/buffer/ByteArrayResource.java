/*
 * Glide Resource that hands out a byte array as-is, rejecting null at construction and reporting
 * the array length as its size.
 */
package app.buffer;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {

    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    /**
     * Nothing to release: get returns the array itself, so it is left to the garbage collector.
     */
    @Override
    public void recycle() {

    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
