// Stand-in for the TV input companion library's RecordedProgram
// (com.google.android.media.tv.companionlibrary, never published to a registry). The app records
// nothing: it only names the type in BaseTvInputService.Session.onPlayRecordedProgram.
package com.google.android.media.tv.companionlibrary.model;

public final class RecordedProgram {

    private RecordedProgram() {
    }
}
