/*
 * Models a parsed tree of MP4 boxes. Each atom carries a packed four-character type; container
 * atoms keep child containers and leaves in insertion order, and leaf atoms hold their payload as
 * a ParsableByteArray. Lookups return the first child of a given type, or null when none matches.
 */
package app.mp4;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class Atom {
    public final int type;

    static final class ContainerAtom extends Atom {
        public final long size;
        public final List<LeafAtom> leaves;
        public final List<ContainerAtom> containers;

        public ContainerAtom(int type, long size) {
            super(type);
            this.size = size;
            this.leaves = new ArrayList<>();
            this.containers = new ArrayList<>();
        }

        public void addContainer(ContainerAtom container) {
            this.containers.add(container);
        }

        public void addLeaf(LeafAtom leaf) {
            this.leaves.add(leaf);
        }

        /**
         * Linear scan in insertion order; when types repeat, only the first match is found, so
         * later ones must be read from the containers list directly.
         */
        public ContainerAtom getContainer(int type) {
            int size = this.containers.size();
            for (int i = 0; i < size; i++) {
                ContainerAtom containerAtom = this.containers.get(i);
                if (containerAtom.type == type) {
                    return containerAtom;
                }
            }
            return null;
        }

        public LeafAtom getLeaf(int type) {
            int size = this.leaves.size();
            for (int i = 0; i < size; i++) {
                LeafAtom leafAtom = this.leaves.get(i);
                if (leafAtom.type == type) {
                    return leafAtom;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return Atom.fourCcToString(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
        }
    }

    static final class LeafAtom extends Atom {
        public final ParsableByteArray data;

        public LeafAtom(int type, ParsableByteArray data) {
            super(type);
            this.data = data;
        }
    }

    public Atom(int type) {
        this.type = type;
    }

    /**
     * Returns bits 24 to 31 as 0 to 255, e.g. 0x01000005 gives 1; the mask undoes the sign
     * extension of the arithmetic shift.
     */
    public static int getTopByte(int i) {
        return (i >> 24) & 255;
    }

    /**
     * Keeps bits 0 to 23, e.g. 0x01000005 gives 5.
     */
    public static int getLow24Bits(int i) {
        return 0xffffff & i;
    }

    // Turns a packed four-character code into its text form.
    public static String fourCcToString(int i) {
        // Takes the bytes from most to least significant, each as one char, so the result always
        // has exactly four characters.
        return "" + ((char) (((i >> 24) & 0xff) >> 0)) + ((char) (((i >> 16) & 0xff) >> 0)) + ((char) (((i >> 8) & 0xff) >> 0)) + ((char) (((i >> 0) & 0xff) >> 0));
    }

    @Override
    public String toString() {
        return fourCcToString(this.type);
    }
}
