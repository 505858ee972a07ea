/*
 * Builds a fixed eight-question multiple-choice questionnaire with localized texts and collects
 * the picked options into an AnswerModel. The constructor fills questionList with QuestionModel
 * entries and creates one empty Question slot per question in answer. getQuestionList hands out
 * that same list, so the check flags on its Answer objects are exactly what getQuestionAnswer
 * later reads. getQuestionAnswer walks every question, gathers the letters of the checked options
 * and writes them into the matching slot. It should run after the choices are made, and calling it
 * again just overwrites the slots.
 */
package org.velsaren.ineck.viewmodel

import org.velsaren.ineck.R
import org.velsaren.ineck.model.Answer
import org.velsaren.ineck.model.AnswerModel
import org.velsaren.ineck.model.Question
import org.velsaren.ineck.model.QuestionModel
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.toJson

class CSHEvaluationViewModel constructor(
    private val viewModel: MainViewModel
) : BaseViewModel() {

    var startTime = 0L
    var endTime = 0L

    /**
     * Built once in init and never replaced; its order matters only for logging, since each
     * question finds its slot through its id rather than its position.
     */
    private val questionList: MutableList<QuestionModel> = mutableListOf()
    /**
     * Assigned at the end of init, which is why this non-null var needs no initializer; it holds
     * one Question slot per question and is filled in by getQuestionAnswer.
     */
    var answer: AnswerModel

    init {

        // Each QuestionModel takes an id, a type string, the question text and its options. The id
        // must be a number from 1 to 8 because getQuestionAnswer turns it into a slot index, and a
        // non-numeric id would make toInt throw NumberFormatException. All texts are read from
        // localeResources here, once, so they reflect the locale active when the view model is
        // built.
        questionList.add(
            QuestionModel(
                "1",
                "MCQ",
                localeResources.getString(R.string.questionnaire_1),
                listOf(
                    Answer(
                        "A",
                        localeResources.getString(R.string.questionnaire_1_answer_1)
                    ),
                    Answer(
                        "B",
                        localeResources.getString(R.string.questionnaire_1_answer_2)
                    ),
                    Answer(
                        "C",
                        localeResources.getString(R.string.questionnaire_1_answer_3)
                    ),
                    Answer(
                        "D",
                        localeResources.getString(R.string.questionnaire_1_answer_4)
                    ),
                    Answer(
                        "E",
                        localeResources.getString(R.string.questionnaire_1_answer_5)
                    )
                )
            )
        )

        // This question's type string is MCQs rather than MCQ, but getQuestionAnswer treats both
        // the same and stores every checked option, so nothing in this class limits a question to
        // one selection.
        questionList.add(
            QuestionModel(
                "2",
                "MCQs",
                localeResources.getString(R.string.questionnaire_2),
                listOf(
                    Answer(
                        "A",
                        localeResources.getString(R.string.questionnaire_2_answer_1)
                    ),
                    Answer(
                        "B",
                        localeResources.getString(R.string.questionnaire_2_answer_2)
                    ),
                    Answer(
                        "C",
                        localeResources.getString(R.string.questionnaire_2_answer_3)
                    ),
                    Answer(
                        "D",
                        localeResources.getString(R.string.questionnaire_2_answer_4)
                    ),
                    Answer(
                        "E",
                        localeResources.getString(R.string.questionnaire_2_answer_5)
                    ),
                    Answer(
                        "F",
                        localeResources.getString(R.string.questionnaire_2_answer_6)
                    ),
                )
            )
        )

        // Questions 3 and 8 have four options, the fewest here; in every question the options are
        // lettered from A in order, matching the resource suffixes 1, 2, 3 and so on.
        questionList.add(
            QuestionModel(
                "3",
                "MCQ",
                localeResources.getString(R.string.questionnaire_3),
                listOf(
                    Answer(
                        "A",
                        localeResources.getString(R.string.questionnaire_3_answer_1)
                    ),
                    Answer(
                        "B",
                        localeResources.getString(R.string.questionnaire_3_answer_2)
                    ),
                    Answer(
                        "C",
                        localeResources.getString(R.string.questionnaire_3_answer_3)
                    ),
                    Answer(
                        "D",
                        localeResources.getString(R.string.questionnaire_3_answer_4)
                    ),
                )
            )
        )

        questionList.add(
            QuestionModel(
                "4",
                "MCQs",
                localeResources.getString(R.string.questionnaire_4),
                listOf(
                    Answer(
                        "A",
                        localeResources.getString(R.string.questionnaire_4_answer_1)
                    ),
                    Answer(
                        "B",
                        localeResources.getString(R.string.questionnaire_4_answer_2)
                    ),
                    Answer(
                        "C",
                        localeResources.getString(R.string.questionnaire_4_answer_3)
                    ),
                    Answer(
                        "D",
                        localeResources.getString(R.string.questionnaire_4_answer_4)
                    ),
                    Answer(
                        "E",
                        localeResources.getString(R.string.questionnaire_4_answer_5)
                    ),
                    Answer(
                        "F",
                        localeResources.getString(R.string.questionnaire_4_answer_6)
                    ),
                    Answer(
                        "G",
                        localeResources.getString(R.string.questionnaire_4_answer_7)
                    ),
                )
            )
        )

        // The largest option set, ten options lettered A to J; the selected letter, not the option
        // text, is what ends up in the answer.
        questionList.add(
            QuestionModel(
                "5",
                "MCQs",
                localeResources.getString(R.string.questionnaire_5),
                listOf(
                    Answer(
                        "A",
                        localeResources.getString(R.string.questionnaire_5_answer_1)
                    ),
                    Answer(
                        "B",
                        localeResources.getString(R.string.questionnaire_5_answer_2)
                    ),
                    Answer(
                        "C",
                        localeResources.getString(R.string.questionnaire_5_answer_3)
                    ),
                    Answer(
                        "D",
                        localeResources.getString(R.string.questionnaire_5_answer_4)
                    ),
                    Answer(
                        "E",
                        localeResources.getString(R.string.questionnaire_5_answer_5)
                    ),
                    Answer(
                        "F",
                        localeResources.getString(R.string.questionnaire_5_answer_6)
                    ),
                    Answer(
                        "G",
                        localeResources.getString(R.string.questionnaire_5_answer_7)
                    ),
                    Answer(
                        "H",
                        localeResources.getString(R.string.questionnaire_5_answer_8)
                    ),
                    Answer(
                        "I",
                        localeResources.getString(R.string.questionnaire_5_answer_9)
                    ),
                    Answer(
                        "J",
                        localeResources.getString(R.string.questionnaire_5_answer_10)
                    ),
                )
            )
        )

        questionList.add(
            QuestionModel(
                "6",
                "MCQs",
                localeResources.getString(R.string.questionnaire_6),
                listOf(
                    Answer(
                        "A",
                        localeResources.getString(R.string.questionnaire_6_answer_1)
                    ),
                    Answer(
                        "B",
                        localeResources.getString(R.string.questionnaire_6_answer_2)
                    ),
                    Answer(
                        "C",
                        localeResources.getString(R.string.questionnaire_6_answer_3)
                    ),
                    Answer(
                        "D",
                        localeResources.getString(R.string.questionnaire_6_answer_4)
                    ),
                    Answer(
                        "E",
                        localeResources.getString(R.string.questionnaire_6_answer_5)
                    ),
                    Answer(
                        "F",
                        localeResources.getString(R.string.questionnaire_6_answer_6)
                    ),
                )
            )
        )

        questionList.add(
            QuestionModel(
                "7",
                "MCQ",
                localeResources.getString(R.string.questionnaire_7),
                listOf(
                    Answer(
                        "A",
                        localeResources.getString(R.string.questionnaire_7_answer_1)
                    ),
                    Answer(
                        "B",
                        localeResources.getString(R.string.questionnaire_7_answer_2)
                    ),
                    Answer(
                        "C",
                        localeResources.getString(R.string.questionnaire_7_answer_3)
                    ),
                    Answer(
                        "D",
                        localeResources.getString(R.string.questionnaire_7_answer_4)
                    ),
                    Answer(
                        "E",
                        localeResources.getString(R.string.questionnaire_7_answer_5)
                    ),
                )
            )
        )

        questionList.add(
            QuestionModel(
                "8",
                "MCQ",
                localeResources.getString(R.string.questionnaire_8),
                listOf(
                    Answer(
                        "A",
                        localeResources.getString(R.string.questionnaire_8_answer_1)
                    ),
                    Answer(
                        "B",
                        localeResources.getString(R.string.questionnaire_8_answer_2)
                    ),
                    Answer(
                        "C",
                        localeResources.getString(R.string.questionnaire_8_answer_3)
                    ),
                    Answer(
                        "D",
                        localeResources.getString(R.string.questionnaire_8_answer_4)
                    ),
                )
            )
        )

        // Slots are listed in id order so that slot index id - 1 lines up. Adding a question needs
        // both a QuestionModel with the next id and a new slot here, or getQuestionAnswer throws
        // IndexOutOfBoundsException.
        val answerList = mutableListOf(
            Question("1"),
            Question("2"),
            Question("3"),
            Question("4"),
            Question("5"),
            Question("6"),
            Question("7"),
            Question("8")
        )

        // The first two arguments are constants passed through unchanged; only the slots in the
        // list are modified later.
        answer = AnswerModel(
            "1",
            1673509532,
            answerList
        )
    }

    /**
     * Returns the backing mutable list itself rather than a copy, so callers share the same
     * QuestionModel and Answer objects that getQuestionAnswer reads.
     */
    fun getQuestionList(): List<QuestionModel> {
        return questionList
    }

    fun updateSingleChoice(index: Int, ansIndex: Int) {
    }


    fun getQuestionAnswer(): AnswerModel {
        // For example, if options B and D of question 3 are checked, ansList becomes [B, D] and is
        // stored in slot 2. A question with nothing checked gets an empty list, replacing whatever
        // an earlier call stored there.
        for (item in questionList) {
            // A fresh list for each question, so selections never leak between questions or
            // accumulate across calls.
            var ansList: MutableList<String> = mutableListOf()
            // Options are visited in their declared order, so the stored letters keep that order
            // regardless of the order in which they were checked.
            for (ans in item.answer) {
                if (ans.check) {
                    ansList.add(ans.select)

                }
            }
            // question ids start at 1, the answer slots at 0
            answer.questions[item.id.toInt() - 1].answer = ansList

            // Logs the zero-based slot index and the letters just stored for each question.
            LogUtil.i("answer: id: ${item.id.toInt() - 1} ansList:${answer.questions[item.id.toInt() - 1].answer}")
        }

        // By this point every slot has been rewritten, so the serialized model shows the full
        // current selection.
        LogUtil.i("answer: ${answer.toJson()}")
        // Returns the same AnswerModel instance on every call, so a caller holding an earlier
        // result also sees the slots changed by later calls.
        return answer
    }
}
