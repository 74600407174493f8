/*
 * Runs a press-to-talk voice screen. onCreate binds views, creates and configures the cloud speech
 * recognizer, starts the ABNF grammar build from an asset, wires the button's touch listener and
 * starts the rotating hint. VoiceTouchListener starts and stops listening. VoiceRecognizerListener
 * sends each result to dispatchVoiceType when a cloud grammar is set and to handleResult for free
 * dictation when none is. The touch code writes the shared flags cancelled, delayPassed and
 * ignoreResult, and the result callbacks read them. Both result paths can open another screen, or
 * finish after posting a keyword map on the EventBus.
 */
package com.selvevex.selvevex.ui.voice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.FileUtils;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.VoiceType;
import com.selvevex.selvevex.third.ifly.IflyResultParser;
import com.selvevex.selvevex.third.ifly.IflyVoiceHelper;
import com.selvevex.selvevex.ui.CollectionActivity;
import com.selvevex.selvevex.ui.MyWalletActivity;
import com.selvevex.selvevex.ui.book.BookRecordActivity;
import com.selvevex.selvevex.ui.carSpace.MyCarSpaceActivity;
import com.selvevex.selvevex.ui.park.ParkListActivity;
import com.selvevex.selvevex.ui.park.ParkingRecordActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.skyfishjy.library.RippleBackground;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceActivity extends BaseActivity {

    @BindView(R.id.voice_button)
    ImageView voiceButton;
    @BindView(R.id.press_tip)
    TextView pressTip;
    @BindView(R.id.voice_tip)
    TextView voiceTip;
    @BindView(R.id.content)
    RippleBackground content;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.textSwitch)
    TextSwitcher textSwitch;
    @BindView(R.id.chat_layout)
    View chatLayout;
    /**
     * Counts hint toggles, and its parity picks which of the two hint texts is shown.
     */
    private int switchIndex;
    Timer hintTimer;
    String grammarText;
    /**
     * True while the finger is dragged outside the button; onResult drops results while it is set.
     */
    boolean cancelled;
    public Handler handler;
    /**
     * Set true one second after a press by PressDelayTask. A shorter press leaves it false, which
     * keeps errors silent and shows the too-short tip.
     */
    boolean delayPassed;
    /**
     * Set when a drag leaves the button so results and errors from that session are dropped; reset
     * on the next press.
     */
    boolean ignoreResult;
    SpeechRecognizer recognizer;
    /**
     * Handed back to the recognizer as the cloud grammar in handleResult.
     */
    String grammarId;
    private String engineType = "cloud";
    /**
     * Keyed by each result's sn. Insertion order lets pieces concatenate in the order they
     * arrived, and a repeated sn replaces its earlier text in place.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    private String grammarContent = null;
    int grammarTaskId = 0;
    IflyVoiceHelper voiceHelper;
    /**
     * Extra pixels below the button that isOutside still counts as inside.
     */
    private int extraBottom = 50;

    /**
     * One listener instance reused for every startListening call.
     */
    RecognizerListener recognizerListener = new VoiceRecognizerListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        // setupTouch and the hint timer use bound views, so binding must come first.
        ButterKnife.bind(this);
        // Recognizer setup comes before touch wiring so a press finds the recognizer already
        // configured.
        initRecognizer();
        setupTouch();
        startHintTimer();
    }

    private void setupTouch() {
        // Created on the UI thread, so PressDelayTask posted to it runs there; the touch listener
        // clears all its callbacks on release.
        handler = new Handler();
        voiceButton.setOnTouchListener(new VoiceTouchListener(this));
    }

    // True when the touch point has left the button, allowing some extra room below it.
    final boolean isOutside(int xx, int xy) {
        // For a 200x200 button with extraBottom 50, (100, 240) is inside since 240 <= 250, while
        // (100, 260) or (-1, 100) is outside.
        return xx < 0 || xx > voiceButton.getWidth() || xy < 0 || xy > voiceButton.getHeight() + extraBottom;
    }

    private void startHintTimer() {
        hintTimer = new Timer("desired_name");
        // Fires at once and then every 3000 ms on the Timer's own thread, and HintTimerTask moves
        // each tick to the UI thread.
        hintTimer.scheduleAtFixedRate(new HintTimerTask(this), 0, 3000);
    }

    @OnClick(R.id.close)
    public void onViewClicked() {

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        voiceHelper.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so HintTimerTask no longer posts toggleHint to a destroyed activity.
        hintTimer.cancel();
        if (recognizer != null) {
            // Cancel ends any session in progress before destroy. The field is nulled afterwards
            // so a late GrammarBuildListener callback skips it.
            recognizer.cancel();
            recognizer.destroy();
        }
        recognizer = null;
        voiceHelper.release();
    }

    /**
     * Maps a grammar-recognised command to an action. NAV prompts for a destination. MY_SPACE_CAR
     * and FIND_CAR_PLATE finish with an empty keyword. The other listed types open a screen while
     * this activity stays open, and unlisted types do nothing.
     */
    void dispatchVoiceType(VoiceType type) {

        if (type == VoiceType.NAV) {
            // With cloud_grammar cleared, VoiceRecognizerListener sends the next result to
            // handleResult as free dictation instead of grammar matching.
            recognizer.setParameter("cloud_grammar",null);
            left.setText(R.string.voice_speak_destination);
            voiceHelper.onGetNavigationText(getString(R.string.voice_speak_destination));
        } else if (type == VoiceType.NAV_INDOOR) {
            startActivity(new Intent(this, ParkListActivity.class));
        } else if (type == VoiceType.BOOK_CAR || type == VoiceType.BOOK_CAR_1 || type == VoiceType.BOOK_CAR_2 || type == VoiceType.BOOK_CAR_3) {
            Intent intent = new Intent(this, ParkListActivity.class);
            // All four booking variants open the park list with PARAM_KEY set to book.
            intent.putExtra("PARAM_KEY", "book");
            startActivity(intent);
        } else if (type == VoiceType.RELEASE_CAR) {
            startActivity(new Intent(this, MyCarSpaceActivity.class));
        } else if (type == VoiceType.MY_BOOK_HISTORY) {
            startActivity(new Intent(this, BookRecordActivity.class));
        } else if (type == VoiceType.MY_CAR) {
            startActivity(WebViewActivity.createIntent(this, UrlConfig.staticUrl + "/bindPlateNumber"));
        } else if (type == VoiceType.MY_COLLECT) {
            startActivity(new Intent(this, CollectionActivity.class));
        } else if (type == VoiceType.MY_MONEY) {
            startActivity(new Intent(this, MyWalletActivity.class));
        } else if (type == VoiceType.MY_PARK_HISTORY) {
            startActivity(new Intent(this, ParkingRecordActivity.class));
        } else if (type == VoiceType.MY_SPACE_CAR || type == VoiceType.FIND_CAR_PLATE) {
            Map<String, String> map = new HashMap<>();
            map.put("keyword", "");
            // Finishes first, then posts a map with an empty keyword on the default EventBus.
            finish();
            EventBus.getDefault().post(map);
        } else if (type == VoiceType.PAY) {
            startActivity(WebViewActivity.createIntent(this, UrlConfig.staticUrl + "/carPay"));
        }
    }

    /**
     * Handles a dictation result. The text comes from IflyResultParser and the sn from the raw
     * JSON, and every stored piece is joined in arrival order. For example, sn 1 giving 北门 and
     * then sn 2 giving 。 yields 北门。, which is posted as keyword 北门 once the full stops are
     * stripped.
     */
    void handleResult(RecognizerResult results) {
        String text = IflyResultParser.parseResult(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If parsing fails, sn stays null and the text is stored under the null key, which the
            // map accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        // Restores the grammar so the next press uses command matching again.
        recognizer.setParameter("cloud_grammar", grammarId);
        right.setText(resultBuffer.toString());
        left.setText(R.string.voice_find_result);
        Map<String, String> map = new HashMap<>();
        map.put("keyword", resultBuffer.toString().replace("。", ""));
        // Finish and post happen on each call, whether or not the result is the last.
        finish();
        EventBus.getDefault().post(map);
    }


    /**
     * Creates the recognizer with SpeechInitListener. Only when creation succeeds does it set the
     * session parameters, start the asynchronous grammar build and create the voice helper.
     */
    public void initRecognizer() {
        recognizer = SpeechRecognizer.createRecognizer(this, new SpeechInitListener(this));
        if (recognizer == null) {
            showToast("初始化失败");
        } else {
            // Clearing params first drops any earlier parameter set before the individual values
            // below are applied.
            recognizer.setParameter("params", null);
            recognizer.setParameter("engine_type", engineType);
            recognizer.setParameter("result_type", "json");
            recognizer.setParameter("text_encoding", "utf-8");
            recognizer.setParameter("language", "zh_cn");
            recognizer.setParameter("accent", "mandarin");
            // vad_bos 4000 and vad_eos 1000 are the millisecond silence limits at the start and
            // end of speech.
            recognizer.setParameter("vad_bos", "4000");
            recognizer.setParameter("vad_eos", "1000");
            recognizer.setParameter("asr_ptt", "1");
            grammarContent = FileUtils.readAssetText(this, "grammar_ztpark.abnf", "utf-8");
            grammarText = new String(grammarContent);
            // The build finishes in GrammarBuildListener, which sets cloud_grammar. Until then,
            // VoiceRecognizerListener treats results as dictation.
            grammarTaskId = recognizer.buildGrammar("abnf", grammarText, new GrammarBuildListener(this));
            voiceHelper = IflyVoiceHelper.create(getApplicationContext());
            voiceHelper.init();
        }
    }

    /**
     * Alternates between two hint texts. The first timer tick raises switchIndex from 0 to 1 and
     * so shows the second set; the next tick gives 2 and shows the first set.
     */
    protected void toggleHint() {
        switchIndex++;
        if (switchIndex % 2 == 0) {
            textSwitch.setText("导航     缴费\n发布车位     寻找车位\n我的钱包     我的车辆");
        } else {
            textSwitch.setText("停车记录\n预定记录     我的收藏\n剩余车位");
        }
    }

}
