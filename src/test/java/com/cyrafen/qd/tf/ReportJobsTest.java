/*
 * Signs player01 in, registers one listener for upgrade answers and one for chat-log answers, then
 * sends three reports through the page's report method, settling after each. Both callbacks append
 * tagged lines to one shared list, so the final assertion checks which listener answered each
 * report and in what order.
 */
package com.cyrafen.qd.tf;

import static org.junit.Assert.assertEquals;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.ReportBean;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The page's pq.report reaches the server signed (the server checks the sign) and the
 * game's upgrade / chat-log listener gets the answer.
 */
public class ReportJobsTest extends PlayerTestBase {

    @Test
    public void roleReportAndChatLogAreSignedAndAnswered() throws Exception {
        startApp();
        signInAs("player01", PASSWORD);

        final List<String> answers = new ArrayList<>();
        KxyxSDK.getInstance().setOnUpgradeListener(new KxyxSDK.onUpgradeListener() {
            @Override
            public void onSuccess(ReportBean response) {
                answers.add("upgrade " + response.getErr() + " " + response.getErrMsg());
            }

            @Override
            public void onFail(String msg) {
                answers.add("upgrade fail " + msg);
            }
        });
        KxyxSDK.getInstance().setOnChatLogListener(new KxyxSDK.onChatLogListener() {
            @Override
            public void onSuccess(ReportBean response) {
                answers.add("chat " + response.getErr() + " " + response.getErrMsg());
            }

            @Override
            public void onFail(String msg) {
                answers.add("chat fail " + msg);
            }
        });
        // These are the fields all three reports share.
        JSONObject role = new JSONObject().put("server_id", "1").put("server_name", "一区").put("role_id", "cj655player01")
                .put("role_name", "玩家");
        // This copies role through its string form because put changes the object it is called on.
        // Reusing role directly would carry level and ext into later reports.
        main.report(new JSONObject(role.toString()).put("level", "1").put("ext", "").toString());
        settle();
        main.report(new JSONObject(role.toString()).put("level", "12").put("ext", "vip").toString());
        settle();
        // With ymd, his, msg and votes instead of level, this report is expected to reach the
        // chat-log listener rather than the upgrade one.
        main.report(new JSONObject(role.toString()).put("ymd", "2024-05-01").put("his", "12:30:00")
                .put("msg", "大家好").put("votes", "0").toString());
        settle();
        // The list holds three answers in send order, two upgrades then one chat, each with err 0.
        assertEquals(Arrays.asList("upgrade 0 上报成功", "upgrade 0 上报成功", "chat 0 上报成功"), answers);
    }
}
