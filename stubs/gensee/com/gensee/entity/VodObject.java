// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.entity;

/** Details of a recording. */
public class VodObject {
}
