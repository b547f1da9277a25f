// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.routine;

/** A user in a room. */
public class UserInfo {
    public static final int ROLE_STUDENT = 0;

    private final long id;
    private final String name;
    private final int role;

    public UserInfo(long id, String name, int role) {
        this.id = id;
        this.name = name;
        this.role = role;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public boolean isStudentRole() {
        return role == ROLE_STUDENT;
    }
}
