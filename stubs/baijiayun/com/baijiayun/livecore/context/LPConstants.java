// Stand-in for the BaijiaYun live/playback SDK (com.baijiayun, not available here): written from the app's calls.
package com.baijiayun.livecore.context;

/** Live SDK constants. */
public class LPConstants {

    /** Role of a user in a live room, by its numeric code. */
    public enum LPUserType {
        Student(0), Teacher(1), Assistant(2), Visitor(3);

        private final int code;

        LPUserType(int code) {
            this.code = code;
        }

        /** The role with this code; unknown codes give Student. */
        public static LPUserType from(int code) {
            for (LPUserType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return Student;
        }
    }
}
