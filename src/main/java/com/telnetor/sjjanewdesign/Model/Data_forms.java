/*
 * Holds a form of three questions, each with two answer strings, either filled by Gson from JSON
 * or built through the constructor; the getters return the values unchanged.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class Data_forms {
    /**
     * Keys follow answer_<answer number>_<question number>, so answer_2_1 is the second answer to
     * question 1, not the first answer to question 2.
     */
    @SerializedName("question_1")
    private String question_1;
    @SerializedName("answer_1_1")
    private String answer_1_1;
    @SerializedName("answer_2_1")
    private String answer_2_1;


    @SerializedName("question_2")
    private String question_2;
    @SerializedName("answer_1_2")
    private String answer_1_2;
    @SerializedName("answer_2_2")
    private String answer_2_2;


    @SerializedName("question_3")
    private String question_3;
    @SerializedName("answer_1_3")
    private String answer_1_3;
    @SerializedName("answer_2_3")
    private String answer_2_3;


    /**
     * Arguments go question, first answer, second answer for question 1, then the same for
     * questions 2 and 3. Swapping two String arguments still compiles, so check the order by hand.
     */
    public Data_forms(String question_1, String answer_1_1, String answer_2_1, String question_2, String answer_1_2, String answer_2_2, String question_3, String answer_1_3, String answer_2_3) {
        this.question_1 = question_1;
        this.answer_1_1 = answer_1_1;
        this.answer_2_1 = answer_2_1;
        this.question_2 = question_2;
        this.answer_1_2 = answer_1_2;
        this.answer_2_2 = answer_2_2;
        this.question_3 = question_3;
        this.answer_1_3 = answer_1_3;
        this.answer_2_3 = answer_2_3;
    }

    public String getQuestion_1() {
        return question_1;
    }

    public String getAnswer_1_1() {
        return answer_1_1;
    }

    public String getAnswer_2_1() {
        return answer_2_1;
    }

    public String getQuestion_2() {
        return question_2;
    }

    public String getAnswer_1_2() {
        return answer_1_2;
    }

    public String getAnswer_2_2() {
        return answer_2_2;
    }

    public String getQuestion_3() {
        return question_3;
    }

    public String getAnswer_1_3() {
        return answer_1_3;
    }

    public String getAnswer_2_3() {
        return answer_2_3;
    }

}
