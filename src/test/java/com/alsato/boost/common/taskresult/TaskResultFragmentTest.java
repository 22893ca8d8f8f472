package com.alsato.boost.common.taskresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.common.taskresult.view.MessageCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;

@RunWith(RobolectricTestRunner.class)
public class TaskResultFragmentTest {

    @Test
    public void resultPassedInShowsAsMessageCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.main);
        activity.setContentView(container);

        TaskResultFragment fragment = TaskResultFragment.newTaskResultFragment(2,
                new StringPair("Phone Boost", "Freed 120 MB"), new NameHolder("N_TR_MemoryBoost"), null);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main, fragment).commitNow();

        View view = fragment.requireView();
        MessageCardView card = (MessageCardView) ((android.view.ViewGroup) view.findViewById(R.id.ll_cards)).getChildAt(0);
        assertEquals("Phone Boost", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Freed 120 MB", ((TextView) card.findViewById(R.id.tv_content)).getText().toString());

        assertTrue(fragment.isAnimating());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(fragment.isAnimating());
    }
}
