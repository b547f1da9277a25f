/*
 * Single-constant enum whose getName returns the stored string for chapter exercises; it has no
 * reverse lookup.
 */
package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 做题类型；name 是保存在 TikuUserExerciseNet.exerciseType 中的值
 */
public enum ExerciseTypeEnum {
    EXERCISE_TYPE_CHAPTER("chapter");

    private final String name;

    ExerciseTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
