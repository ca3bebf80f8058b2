/*
 * Builds one question text and one Yes/No radio group for each entry of survey_questions, keeping
 * the groups in order in mAnswers. Each check change recomputes whether every group has an answer
 * and enables Submit to match. submit turns the groups into q1, q2, … params of one report event,
 * then opens the result page and closes this one.
 */
package com.box.lib_award.view.survey;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;

import java.util.ArrayList;
import java.util.List;

/**
 * The finance survey: a yes/no answer to each question of survey_questions. Submit, enabled once
 * every question is answered, reports the answers and opens the result page, which the server's
 * qualified flag ("1" or "true") decides.
 */
@Route(path = "/award/SurveyActivity")
public class SurveyActivity extends BaseActivity {

    /**
     * Read from the intent under "qualified_survey", not "qualified".
     */
    @Autowired(name = "qualified_survey")
    public String qualified;

    @Autowired
    public String financeurl;

    /**
     * Index i holds the answer to question i + 1, in the array's order; submit relies on that
     * order.
     */
    private final List<RadioGroup> mAnswers = new ArrayList<>();
    private View mSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        ARouter.getInstance().inject(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.survey_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mSubmit = findViewById(R.id.tv_submit);
        mSubmit.setOnClickListener(v -> submit());

        LinearLayout questions = findViewById(R.id.ll_questions);
        for (String question : getResources().getStringArray(R.array.survey_questions)) {
            TextView text = new TextView(this);
            text.setText(question);
            text.setTextSize(16);
            questions.addView(text);
            RadioGroup answer = new RadioGroup(this);
            answer.setOrientation(RadioGroup.HORIZONTAL);
            answer.addView(answerButton(R.string.survey_yes));
            answer.addView(answerButton(R.string.survey_no));
            answer.setOnCheckedChangeListener((group, checkedId) -> mSubmit.setEnabled(allAnswered()));
            questions.addView(answer);
            mAnswers.add(answer);
        }
    }

    private RadioButton answerButton(int text) {
        RadioButton button = new RadioButton(this);
        // Each button gets its own generated id, because RadioGroup tracks the checked button by
        // id and submit compares against it.
        button.setId(View.generateViewId());
        button.setText(text);
        return button;
    }

    private boolean allAnswered() {
        for (RadioGroup answer : mAnswers) {
            // -1 means no button in the group is checked. With no questions the loop never runs
            // and the result is true.
            if (answer.getCheckedRadioButtonId() == -1) {
                return false;
            }
        }
        return true;
    }

    private void submit() {
        ReportManager.ReportBuilder builder = ReportManager.builder();
        builder.setEvent("fin_survey_submit");
        for (int i = 0; i < mAnswers.size(); i++) {
            RadioGroup answer = mAnswers.get(i);
            // The first button of each group is Yes.
            builder.addParam("q" + (i + 1), answer.getCheckedRadioButtonId() == answer.getChildAt(0).getId() ? "yes" : "no");
        }
        builder.send();
        // A null flag gives false, "TRUE" gives true and "yes" gives false.
        Routers.toFinResult("1".equals(qualified) || "true".equalsIgnoreCase(qualified), financeurl);
        // Because this page closes here, going back from the result page skips the survey.
        finish();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
