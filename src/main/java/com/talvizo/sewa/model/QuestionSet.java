/*
 * Holds a test's question list, with the shown index and the answered count as open fields, and
 * counts correct answers on demand.
 */
package com.talvizo.sewa.model;

import java.util.List;

/**
 * The model test being taken: its questions, the one shown and how many are answered.
 */
public class QuestionSet {

    public List questions;
    public int currentIndex = 0;
    public int answeredCount = 0;

    public QuestionSet(List questions) {
        this.questions = questions;
    }

    public int getCorrectCount() {
        int correct = 0;
        for (Object item : questions) {
            // Every element must be a Question, or this cast throws.
            Question question = (Question) item;
            // An unanswered question never counts, even when its answer is also empty.
            if (!question.selectedAnswer.isEmpty() && question.selectedAnswer.equals(question.answer))
                correct++;
        }
        return correct;
    }
}
