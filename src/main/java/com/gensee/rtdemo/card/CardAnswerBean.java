package com.gensee.rtdemo.card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of an answer card as the room publishes it: how many users took part and answered, the
 * number of answers per option and the SDK's answer-control array.
 */
public class CardAnswerBean implements Serializable {
    private final int answerNum;
    private final int[] optionNums;
    private final int[] answerControl;
    private final List<Answer> answers = new ArrayList<>();

    /**
     * @param totalNum      users in the room when the card ran (not shown)
     * @param answerNum     users who answered
     * @param optionNums    answers per option, option 0 first
     * @param answerControl the SDK's answer-control values, kept as given
     */
    public CardAnswerBean(int totalNum, int answerNum, int[] optionNums, int[] answerControl) {
        this.answerNum = answerNum;
        this.optionNums = optionNums == null ? new int[0] : optionNums;
        this.answerControl = answerControl == null ? new int[0] : answerControl;
        // A card with two options is a true/false question: its options read 对 and 错.
        boolean judge = this.optionNums.length == 2;
        for (int index = 0; index < this.optionNums.length; index++) {
            String label = judge ? (index == 0 ? "对" : "错") : String.valueOf((char) ('A' + index));
            int percent = answerNum > 0 ? this.optionNums[index] * 100 / answerNum : 0;
            answers.add(new Answer(label, this.optionNums[index], percent));
        }
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public int[] getOptionNums() {
        return optionNums;
    }

    public int[] getAnswerControl() {
        return answerControl;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    /** One option of the card with its count and its share of the answers. */
    public static class Answer implements Serializable {
        private final String label;
        private final int count;
        private final int percent;

        public Answer(String label, int count, int percent) {
            this.label = label;
            this.count = count;
            this.percent = percent;
        }

        public String getLabel() {
            return label;
        }

        public int getCount() {
            return count;
        }

        public int getPercent() {
            return percent;
        }
    }
}
