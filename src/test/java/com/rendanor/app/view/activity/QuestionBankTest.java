/*
 * Walks the question bank of the seeded subject through its screens against a freshly started
 * backend. setUp runs the start screen, waits for subject rows in the local database, signs in
 * with a user row, and stores subject id 1 with its name in Setting. openBank repeats the user's
 * path of home, first table entry, update dialog and bank screen. The helpers next, loaded, tapRow
 * and page turn Robolectric's queue of started intents and the relayout passes into single steps.
 * Tests check shown text, the exercise and answer tables in the DAO session, and the paper result
 * the server received.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;
import support.Backend;
import support.Ui;

/**
 * The question bank of the seeded subject 会计基础: its banks, its practice types, the topics with
 * their answer card, the exercise history and a paper's report. Each test first opens the bank
 * from the home's 免费题库 entry, as a user does, which puts the subject's database in place.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        // Waits until the start screen has stored at least one subject row, so later steps find
        // the subject data in place before the sign-in.
        Backend.await(() -> !YunApplation.getMDaoSession().getSubjectBySpecifiedBeanDao().loadAll().isEmpty());
        Backend.signInSeedUserWithRow();
        Setting setting = Setting.getInstance(YunApplation.context);
        // Subject id 1 with the name 会计基础 is what the bank screens read as the current subject.
        setting.setSubjectId(1);
        setting.setSubjectNameNew("会计基础");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The activity a screen started last, built with the extras it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once. The class check fails early if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is rebuilt from the very intent that was started, so it receives the same
        // extras the real screen would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home → 免费题库 → 更新: the home fetches the subject's database and opens its bank. */
    private SubjectPaperTypeBaseActivity openBank() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // RecyclerView rows exist only after a layout pass, so the decor view is laid out once
        // before the wait and again on every poll inside it.
        Ui.relayout(main.getWindow().getDecorView());
        RecyclerView table = main.findViewById(R.id.rv_table);
        Backend.await(() -> {
            Ui.relayout(main.getWindow().getDecorView());
            return table.getChildCount() > 0;
        });
        Ui.click(table.getChildAt(0));
        // Waits until a dialog is showing and contains a view with the text 更新. A dialog that
        // exists but is hidden or still empty is not enough.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新") != null);
        Dialog update = ShadowDialog.getLatestDialog();
        Ui.click(Ui.findText(update.getWindow().getDecorView(), "更新"));
        // peek leaves the intent in the queue, so next() can still take it right after the wait
        // ends.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return loaded(next(main, SubjectPaperTypeBaseActivity.class));
    }

    /** Waits until the bank shows the subject's chapters. */
    private static SubjectPaperTypeBaseActivity loaded(SubjectPaperTypeBaseActivity bank) {
        Backend.await(() -> {
            Ui.relayout(bank.getWindow().getDecorView());
            // The first chapter's title appearing is taken as the sign that the subject's data has
            // loaded into the bank.
            return Ui.findText(bank.getWindow().getDecorView(), "第一章 总论") != null;
        });
        return bank;
    }

    /** Taps the row of a list that shows this text. */
    private static void tapRow(RecyclerView list, String text) {
        Ui.relayout(list.getRootView());
        // Only the children currently laid out are searched, so a row scrolled out of view is not
        // found and leads to the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.findText(list.getChildAt(i), text) != null) {
                Ui.click(list.getChildAt(i));
                return;
            }
        }
        // The message lists the texts the list shows, so a failure shows what was there in place
        // of the wanted row.
        throw new AssertionError(text + " not in " + Ui.shown(list));
    }

    /** Taps the tab of a practice type (0 chapters, 2 papers) and gives its list. */
    private static RecyclerView page(SubjectPaperTypeBaseActivity bank, int index) {
        ViewPager pager = bank.findViewById(R.id.tiku_pager);
        // Index 0 taps the chapter tab; any other index taps the simulation tab.
        Ui.click(bank.findViewById(index == 0 ? R.id.tiku_tab_chapter : R.id.tiku_tab_simulation));
        Ui.relayout(bank.getWindow().getDecorView());
        Fragment page = ((BasePagerAdapter) pager.getAdapter()).getItem(index);
        // The list is read from the page fragment's own view after the tab tap and a relayout, so
        // its rows are already laid out.
        return page.getView().findViewById(R.id.tiku_list);
    }

    private static TopicActivity tapOption(TopicActivity topic, String option) {
        // The option text is searched only inside the options container, so the same text
        // elsewhere on the screen is not tapped.
        Ui.click(Ui.findText(topic.findViewById(R.id.tiku_topic_options), option));
        return topic;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The school's banks with their subjects, and the practice types of the subject opened. */
    @Test
    public void banksListTheirSubjectsAndASubjectOpensItsPracticeTypes() {
        openBank();
        SubjectListBaseActivity banks = Robolectric.buildActivity(SubjectListBaseActivity.class).setup().get();
        RecyclerView list = banks.findViewById(R.id.tiku_list);
        // Seven adapter items is the full list of the school's banks and subjects; the wait stops
        // as soon as they have loaded.
        Backend.await(() -> list.getAdapter().getItemCount() == 7);
        Ui.relayout(banks.getWindow().getDecorView());
        // The first six texts are a bank's name, its subject count, a blank, an indented subject,
        // a blank and the 去做题 action.
        assertEquals(List.of("会计从业资格题库", "2个科目", "", "    会计基础", "", "去做题"), Ui.shown(list).subList(0, 6));
        tapRow(list, "    中级会计实务");
        // A subject the user may not practise only shows a toast and starts nothing, so the next
        // tap is still made from the banks screen.
        assertEquals("您没有做题权限", ShadowToast.getTextOfLatestToast());
        tapRow(list, "    会计基础");

        SubjectPaperTypeBaseActivity bank = loaded(next(banks, SubjectPaperTypeBaseActivity.class));
        assertEquals(List.of("会计基础", "经济法"), Ui.shown(bank.findViewById(R.id.tiku_subject_tabs)));
        assertEquals(List.of("第一章 总论", "共4题", "展开", "第二章 会计要素与会计科目", "共4题", "展开"),
                Ui.shown(page(bank, 0)));
        assertTrue(Ui.shown(bank).contains("本科目共8道题，每次随机抽取8道题练习"));
        assertEquals(List.of("2024年会计基础真题", "历年真题", "开始答题", "会计基础模拟试卷（一）", "模拟试卷", "开始答题"),
                Ui.shown(page(bank, 2)));
    }

    /** A section's topics answered one by one, and the answer card jumping to a topic. */
    @Test
    public void aSectionsTopicsAreAnsweredAndTheAnswerCardJumpsToATopic() {
        SubjectPaperTypeBaseActivity bank = openBank();
        // Tapping a chapter opens its sections, which appear as rows indented by four spaces; the
        // page is fetched again so the tap sees the new rows.
        tapRow(page(bank, 0), "第一章 总论");
        tapRow(page(bank, 0), "    第一节 会计的概念与目标");
        TopicActivity topic = next(bank, TopicActivity.class);
        // The progress reads 1/2 because this section has two topics and the first one is shown.
        Backend.await(() -> text(topic, R.id.tiku_topic_progress).equals("1/2"));
        assertEquals("会计的基本职能是（ ）。", text(topic, R.id.tiku_topic_content));
        tapOption(topic, "A. 核算与监督");
        // Tapping an option at once shows the correct answer next to the one chosen.
        assertEquals("正确答案：A    你的答案：A", text(topic, R.id.tiku_topic_answer));

        Ui.click(topic.findViewById(R.id.tiku_right));
        // The card intent is peeked before next() consumes it, because the same intent is needed
        // to hand the card's result back.
        Intent cardIntent = shadowOf(topic).peekNextStartedActivityForResult().intent;
        AnswerCardActivity card = next(topic, AnswerCardActivity.class);
        RecyclerView cells = card.findViewById(R.id.answer_card_grid);
        Ui.relayout(card.getWindow().getDecorView());
        assertEquals(List.of("1", "2"), Ui.shown(cells));
        Ui.click(Ui.findText(cells, "2"));
        // The card's result code and result intent are handed to the topic screen by hand; the tap
        // on cell 2 then moves it to the second topic.
        shadowOf(topic).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("2/2", text(topic, R.id.tiku_topic_progress));
        assertEquals("下列各项中，属于会计信息使用者的有（ ）。", text(topic, R.id.tiku_topic_content));

        List<TikuUserExerciseNet> exercises = YunApplation.getMDaoSession().getTikuUserExerciseNetDao().loadAll();
        // Answering one topic leaves exactly one exercise row, still UNFINISH, for section 10101
        // with one stored answer.
        assertEquals(1, exercises.size());
        assertEquals("UNFINISH", exercises.get(0).getStatus());
        assertEquals(10101, exercises.get(0).getSectionId());
        assertEquals(1, TopicActivity.answersOf(YunApplation.getMDaoSession(), exercises.get(0).getId()).size());
    }

    /** The history lists the exercises of the subject; an unfinished one continues where it was left. */
    @Test
    public void historyListsTheExercisesAndContinuesAnUnfinishedOne() {
        SubjectPaperTypeBaseActivity bank = openBank();
        DaoSession db = YunApplation.getMDaoSession();
        // An unfinished chapter exercise with one answer and a finished paper exercise give the
        // history its two rows.
        TikuUserExerciseNet chapter = new TikuUserExerciseNet(null, 1, 1, "chapter", 0, 101, 10101, "UNFINISH");
        db.getTikuUserExerciseNetDao().insert(chapter);
        db.getTikuUserExerciseAnswerNetDao().insert(new TikuUserExerciseAnswerNet(null, 1, chapter.getId(), 1001, "A", 1));
        db.getTikuUserExerciseNetDao().insert(new TikuUserExerciseNet(null, 1, 1, "paper", 1902, 0, 0, "FINISH"));

        Ui.click(bank.findViewById(R.id.tiku_right));
        SubjectHistoryActivity history = next(bank, SubjectHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.tiku_list);
        Ui.relayout(history.getWindow().getDecorView());
        // The finished paper is listed before the chapter exercise. It shows 已答0题 because no
        // answer rows were inserted for it, while the chapter shows the one answer inserted above.
        assertEquals(List.of("模拟考试 · 会计基础模拟试卷（一）", "已答0题", "已完成",
                "章节练习 · 第一节 会计的概念与目标", "已答1题", "未完成"), Ui.shown(list));

        tapRow(list, "章节练习 · 第一节 会计的概念与目标");
        TopicActivity topic = next(history, TopicActivity.class);
        // With one of two topics already answered, continuing the exercise opens at 2/2.
        Backend.await(() -> text(topic, R.id.tiku_topic_progress).equals("2/2"));
    }

    /** A mock paper handed in shows its report and sends the result to the server. */
    @Test
    public void aHandedInPaperShowsItsReportAndReachesTheServer() {
        SubjectPaperTypeBaseActivity bank = openBank();
        tapRow(page(bank, 2), "会计基础模拟试卷（一）");
        TopicActivity topic = next(bank, TopicActivity.class);
        Backend.await(() -> text(topic, R.id.tiku_topic_progress).equals("1/4"));
        // Each tapped option moves on to the next topic, so two answers starting from 1/4 end on
        // 3/4.
        tapOption(topic, "A. 正确");
        tapOption(topic, "A. 设置账户");
        assertEquals("3/4", text(topic, R.id.tiku_topic_progress));
        Ui.click(topic.findViewById(R.id.tiku_topic_submit));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The paper has 4 topics and 2 were answered, so the hand-in warning counts 2 unanswered.
        assertEquals("还有2题未作答，确定交卷吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        Ui.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));

        SubjectTestActivity report = next(topic, SubjectTestActivity.class);
        // One correct answer out of 4 topics gives 25%; the other answered topic is wrong and two
        // are unanswered.
        assertEquals("正确率 25%", text(report, R.id.tiku_test_score));
        assertEquals("共4题  答对1题  答错1题  未答2题", text(report, R.id.tiku_test_counts));
        Backend.await(() -> text(report, R.id.tiku_test_status).equals("成绩已提交"));
        JsonObject sent = server.received().stream().filter(r -> r.path().equals("tiku/submitPaper"))
                .findFirst().get().body();
        assertEquals(1902, sent.get("paperId").getAsInt());
        // Only the 2 answered topics are sent with paper 1902, and the exercise is marked FINISH.
        assertEquals(2, sent.getAsJsonArray("answers").size());
        assertEquals("FINISH", sent.get("status").getAsString());
    }
}
