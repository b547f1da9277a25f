// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.routine;

/** A data centre a room can be reached through. */
public class IDCInfo {
    private final String id;
    private final String name;

    public IDCInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
