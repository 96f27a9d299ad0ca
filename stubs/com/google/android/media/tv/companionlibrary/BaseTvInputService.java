// Stand-in for the TV input companion library's BaseTvInputService
// (com.google.android.media.tv.companionlibrary, never published to a registry). The system TV app
// hosts the input; this plain stand-in keeps the created sessions and hands each session's surface
// and volume to its TvPlayer, if it has one.
package com.google.android.media.tv.companionlibrary;

import android.content.Context;
import android.media.tv.TvInputService;
import android.view.Surface;

import com.google.android.media.tv.companionlibrary.model.Program;
import com.google.android.media.tv.companionlibrary.model.RecordedProgram;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTvInputService extends TvInputService {

    private final List<Session> sessions = new ArrayList<>();

    /** Keeps the session until it is released, and returns it. */
    public final Session sessionCreated(Session session) {
        synchronized (sessions) {
            sessions.add(session);
        }
        session.service = this;
        return session;
    }

    private void sessionReleased(Session session) {
        synchronized (sessions) {
            sessions.remove(session);
        }
    }

    @Override
    public void onDestroy() {
        synchronized (sessions) {
            sessions.clear();
        }
        super.onDestroy();
    }

    public abstract static class Session extends TvInputService.Session {
        private final String inputId;
        private BaseTvInputService service;

        public Session(Context context, String inputId) {
            super(context);
            this.inputId = inputId;
        }

        public String getInputId() {
            return inputId;
        }

        /** The player that shows this session's video, or null when the session has none. */
        public abstract TvPlayer getTvPlayer();

        /** Plays the program from the position; false when it cannot be played. */
        public abstract boolean onPlayProgram(Program program, long startPosMs);

        public abstract boolean onPlayRecordedProgram(RecordedProgram recordedProgram);

        @Override
        public boolean onSetSurface(Surface surface) {
            TvPlayer player = getTvPlayer();
            if (player == null) {
                return false;
            }
            player.setSurface(surface);
            return true;
        }

        @Override
        public void onSetStreamVolume(float volume) {
            TvPlayer player = getTvPlayer();
            if (player != null) {
                player.setVolume(volume);
            }
        }

        @Override
        public void onRelease() {
            if (service != null) {
                service.sessionReleased(this);
            }
        }
    }
}
