// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.callback;

import com.gensee.card.Card;
import com.gensee.vote.VoteGroup;

/** Vote and answer-card events of a room. */
public interface IVoteCallBack {
    void onVoteJoinConfirm(boolean confirm);

    void onVoteAdd(VoteGroup group);

    void onVoteDel(VoteGroup group);

    void onVotePublish(VoteGroup group);

    void onVotePublishResult(VoteGroup group);

    void onVoteSubmit(VoteGroup group);

    void onVoteDeadline(VoteGroup group);

    void onVotePostUrl(String url, long userId);

    void onCardPublish(Card card);

    void onCardSubmit(long userId, int[] options);

    void onCardResultPublish(int totalNum, int answerNum, int[] optionNums, int[] answerControl);

    void onCardEnd();
}
