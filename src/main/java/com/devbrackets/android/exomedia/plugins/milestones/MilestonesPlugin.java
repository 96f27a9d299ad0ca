/*
 * Reports when playback enters or leaves time windows, called milestones, to a MilestoneListener.
 * setMilestones stores a deduplicated copy of the list sorted by start time. onPlaybackProgress
 * and onSurfaceChanged pass the position in milliseconds to checkMilestones, which asks each
 * milestone whether it can show or hide. Each milestone keeps two flags, showed and wasShowed;
 * showMilestone, hideMilestone and hideShowedMilestones move it between states.
 */
package com.devbrackets.android.exomedia.plugins.milestones;

import android.util.Log;

import app.player.PlayerPluginBase;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class MilestonesPlugin extends PlayerPluginBase {

    protected static final String TAG = "a";

    private MilestoneListener listener;

    private List<Milestone> milestones = Collections.synchronizedList(new ArrayList<Milestone>());

    public MilestonesPlugin() {
        this(new ArrayList<Milestone>());
    }

    public MilestonesPlugin(List<Milestone> milestones) {
        setMilestones(milestones);
    }

    /**
     * c is a position in milliseconds. Milestones are scanned in start-time order, and at most one
     * show or hide is reported per call. This method changes no flags itself, so the same
     * milestone is reported again on each call until showMilestone or hideMilestone updates it.
     */
    private synchronized void checkMilestones(int c) {
        if (listener == null || milestones == null) {
            return;
        }

        for (Milestone milestone : milestones) {
            if (milestone == null) {
                continue;
            }

            if (milestone.canShow(c)) {
                listener.onMilestoneShown(milestone);
                Log.d(TAG, milestone.label + " show");
                return;
            } else if (milestone.canHide(c)) {
                listener.onMilestoneHidden(milestone);
                Log.d(TAG, milestone.label + " hide");
                return;
            }
        }
    }

    @Override
    public void onCompletion(EMVideoView view) {
        hideShowedMilestones();
    }

    /**
     * Returns the first milestone with its active flag set, in start-time order, or null when none
     * has it.
     */
    public Milestone getCurrentMilestone() {
        if (milestones != null)
            for (int i = 0; i < milestones.size(); i++) {
                if (milestones.get(i).getActive())
                    return milestones.get(i);
            }
       return null;
    }

    public synchronized void hideMilestone(Milestone milestone) {
        if (milestone == null) {
            return;
        }

        for (Milestone m : milestones) {
            if (m == null || !m.equals(milestone)) {
                continue;
            }

            // With wasShowed true, neither canShow nor canHide holds, so the milestone is not
            // reported again until showMilestone runs. Matching is by index, so every entry with
            // that index is updated.
            m.setWasShowed(true);
            m.setShowed(false);
        }
    }

    public synchronized void showMilestone(Milestone milestone) {
        if (milestone == null) {
            return;
        }

        for (Milestone m : milestones) {
            if (m == null || !m.equals(milestone)) {
                continue;
            }

            // Clearing wasShowed and setting showed makes canHide true once the position leaves
            // the window.
            m.setWasShowed(false);
            m.setShowed(true);
        }
    }

    public synchronized void hideShowedMilestones() {
        for (Milestone m : milestones) {
            if (m == null) {
                continue;
            }

            // Unlike hideMilestone, this leaves wasShowed unchanged. A milestone hidden here can
            // therefore be shown again when playback re-enters its window.
            if (m.showed.get()) {
                m.setShowed(false);
            }
        }
    }

    public synchronized void setMilestones(final List<Milestone> milestones) {
        this.milestones.clear();

        // The HashSet drops entries with an equal index, keeping the first in list order, and the
        // sort then orders them by start time. The argument must be non-null.
        List<Milestone> result = new ArrayList<>(new HashSet<>(milestones));
        Collections.sort(result, new StartTimeComparator());

        this.milestones.addAll(result);
    }

    public void setListener(MilestoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlaybackProgress(final EMVideoView view, int playbackPosition) {
        checkMilestones(playbackPosition);
    }

    @Override
    public void onSurfaceChanged(EMVideoView view) {
        // Checks against the current playback position, so shown and hidden milestones match
        // where playback actually is.
        int position = (int)view.getCurrentPosition();
        checkMilestones(position);
    }

    protected static class StartTimeComparator implements Comparator<Milestone> {
        @Override
        public int compare(Milestone lhs, Milestone rhs) {
            // Sorts ascending by start time: comparing 5000 with 12000 gives -7000, so the earlier
            // one comes first.
            return (int)(lhs.startTime - rhs.startTime);
        }
    }

    public static class Milestone {

        private Integer sequence = null;
        protected String label = "";
        /**
         * equals and hashCode use only this index.
         */
        private final int index;
        private boolean active;
        protected AtomicBoolean showed;
        private AtomicBoolean wasShowed;
        protected long startTime;
        private long endTime;

        public Milestone(final int index) {
            this.index = index;
        }

        /**
         * Both ends are inclusive. A negative position or start never matches, and a negative end
         * leaves the window open. withTimes(5.0, 10.0, label) gives 5000 to 10000, so 7000 is in
         * range and 12000 is not.
         */
        private synchronized boolean isInRange(final int c) {
            if (c < 0 || startTime < 0) {
                return false;
            }

            boolean result = c >= startTime;
            result &= c <= endTime || endTime < 0;

            return result;
        }

        private void initTimes(final Double start, final Double end) {
            // The flags exist only after withTimes, so canShow, canHide and the setters require it
            // to have been called first.
            wasShowed = new AtomicBoolean(false);
            showed = new AtomicBoolean(false);
            // Seconds become milliseconds. A null start gives -1, which isInRange never matches,
            // and a null end gives Long.MAX_VALUE, an open-ended window.
            startTime = (start != null) ? ((long)(start * 1000)) : -1;
            endTime = (end != null) ? ((long)(end * 1000)) : Long.MAX_VALUE;
        }

        public Milestone withTimes(Double start, Double end, String label) {
            initTimes(start, end);
            this.label = label;
            return this;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean getActive() {
            return active;
        }

        public Milestone setActive(final boolean status) {
            this.active = status;
            return this ;
        }

        public int getIndex() {
            return index;
        }

        public String getLabel() {
            return label;
        }

        synchronized void setShowed(boolean shown) {
            Log.d(TAG, label + " setIsShowed " + shown);
            showed.set(shown);
        }

        synchronized void setWasShowed(boolean shown) {
            Log.d(TAG, label + " setWasShowed " + shown);
            wasShowed.set(shown);
        }

        public synchronized boolean canHide(final int c) {
            return showed.get() && !wasShowed.get() && !isInRange(c);
        }

        public synchronized boolean canShow(final int c) {
            return !wasShowed.get() && !showed.get() && isInRange(c);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Milestone milestone = (Milestone)o;

            return !(index != milestone.index);
        }

        @Override
        public int hashCode() {
            return Objects.hash(index);
        }
    }

    public interface MilestoneListener {
        void onMilestoneShown(Milestone milestone);
        void onMilestoneHidden(Milestone milestone);
    }

    @Override
    public boolean isAdPlaying()
    {
        return true;
    }

    @Override
    public void onDestroy()
    {
        Log.d(TAG, "onDestroy" );
    }
}
