// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.entity;

/** A question-and-answer message of a recording. */
public class QAMsg {
}
