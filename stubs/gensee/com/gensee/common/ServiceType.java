// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.common;

/** The kind of Gensee service a room or recording belongs to. */
public enum ServiceType {
    ST_MEETING, ST_CASTLINE, ST_TRAINING
}
