/*
 * Runs SubjectService with key_type sync_UserRecord against the local test backend and checks the
 * merged question-bank records. Exercise 7 is handed in through the backend's submitPaper call.
 * Exercise 20 and one of its answers exist only in the local greenDAO tables. After the service
 * stops itself, the tables must hold both exercises with their statuses and both answer rows.
 * setUp starts the backend and signs in the seed user before each test, so Setting already holds a
 * token for the submit.
 */
package com.dravadex.yunduoketang.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import support.Backend;

/** The question-bank record sync the start screen runs (key_type sync_UserRecord). */
@RunWith(RobolectricTestRunner.class)
public class SubjectServiceTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInSeedUser();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncStoresTheServersFinishedExercisesAndKeepsUnfinishedOnes() {
        // Paper exercise 7 was handed in (on the server); chapter exercise 20 is still going on here.
        JsonObject submit = BasicBean.newInstance(YunApplation.context);
        // The submit carries the common fields and the signed-in token for user 1, paper 1901,
        // with one answer A to topic 1001.
        submit.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        submit.addProperty("userId", 1);
        submit.addProperty("exerciseId", 7);
        submit.addProperty("subjectId", 1);
        submit.addProperty("exerciseType", "paper");
        submit.addProperty("paperId", 1901);
        submit.addProperty("status", "FINISH");
        JsonArray answers = new JsonArray();
        JsonObject answer = new JsonObject();
        answer.addProperty("topicId", 1001);
        answer.addProperty("answer", "A");
        answers.add(answer);
        submit.add("answers", answers);
        Backend.call("tiku/submitPaper", submit);
        DaoSession db = YunApplation.getMDaoSession();
        // Exercise 20 is saved only locally, with status UNFINISH and answer A,B to topic 1002.
        // The sync must keep it.
        db.getTikuUserExerciseNetDao().insert(new TikuUserExerciseNet(20L, 1, 1, "chapter", 0, 101, 10101, "UNFINISH"));
        db.getTikuUserExerciseAnswerNetDao().insert(new TikuUserExerciseAnswerNet(null, 1, 20, 1002, "A,B", 0));

        Intent intent = new Intent(YunApplation.context, SubjectService.class);
        intent.putExtra("key_type", "sync_UserRecord");
        // create and startCommand deliver the intent as the system would. The test then polls
        // until the service stops itself, which marks the end of the sync.
        SubjectService service = Robolectric.buildService(SubjectService.class, intent).create().startCommand(0, 1).get();
        Backend.await(() -> shadowOf(service).isStoppedBySelf());

        // Clearing the identity scope makes loadAll read what the service wrote to SQLite.
        db.clear();
        // Rows become id and status strings, sorted, so row order does not matter. As strings, "20
        // UNFINISH" sorts before "7 FINISH".
        List<String> exercises = db.getTikuUserExerciseNetDao().loadAll().stream()
                .map(e -> e.getId() + " " + e.getStatus()).sorted().collect(Collectors.toList());
        assertEquals(List.of("20 UNFINISH", "7 FINISH"), exercises);
        // Answer rows become exerciseId:topicId=answer; for example, the submitted answer becomes
        // 7:1001=A.
        List<String> rows = db.getTikuUserExerciseAnswerNetDao().loadAll().stream()
                .map(a -> a.getExerciseId() + ":" + a.getTopicId() + "=" + a.getAnswer()).sorted().collect(Collectors.toList());
        assertEquals(List.of("20:1002=A,B", "7:1001=A"), rows);
    }
}
