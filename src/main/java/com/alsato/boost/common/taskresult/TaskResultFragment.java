package com.alsato.boost.common.taskresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alsato.boost.common.taskresult.view.MessageCardView;
import com.alsato.boost.common.taskresult.view.TaskResultCardView;
import com.welvelix.common.ui.view.TitleBar;

import f.k.a.l.z.model.MessageCardData;
import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The page shown over a feature's screen when its task is done: the result as a message card,
 * under a title bar whose back button leaves the feature.
 */
public class TaskResultFragment extends Fragment {
    public static final String KEY_TASK_TYPE = "task_type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_AD_PRESENTER = "ad_presenter";

    /**
     * The screen under the page: told when the user leaves the result.
     */
    public interface OnTaskResultExitListener {
        void onTaskResultExit();
    }

    private final List<TaskResultCardView<?>> mCards = new ArrayList<>();
    private boolean mAnimating;

    public static TaskResultFragment newTaskResultFragment(int taskType, StringPair resultInfo, NameHolder adInfo, ImageView ivClean) {
        TaskResultFragment fragment = new TaskResultFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TASK_TYPE, taskType);
        if (resultInfo != null) {
            args.putString(KEY_TITLE, resultInfo.first);
            args.putString(KEY_MESSAGE, resultInfo.second);
        }
        if (adInfo != null) {
            args.putString(KEY_AD_PRESENTER, adInfo.value);
        }
        fragment.setArguments(args);
        if (ivClean != null) {
            ivClean.setVisibility(View.GONE);
        }
        return fragment;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_result, container, false);
        Bundle args = requireArguments();

        TitleBar titleBar = view.findViewById(R.id.title_bar);
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, args.getString(KEY_TITLE))
                .setLeftButton(v -> exit())
                .build();

        LinearLayout cardsContainer = view.findViewById(R.id.ll_cards);
        MessageCardData resultData = new MessageCardData();
        resultData.title = args.getString(KEY_TITLE);
        resultData.content = args.getString(KEY_MESSAGE);
        resultData.iconRes = R.drawable.ic_vector_task_result_ok;
        addCard(cardsContainer, new MessageCardView(requireContext()), resultData);

        mAnimating = true;
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
            }
        });
        return view;
    }

    private <T extends f.k.a.l.z.model.BaseCardData> void addCard(LinearLayout container, TaskResultCardView<T> card, T data) {
        card.setData(data);
        card.load();
        container.addView(card);
        mCards.add(card);
    }

    private void exit() {
        if (getActivity() instanceof OnTaskResultExitListener) {
            ((OnTaskResultExitListener) getActivity()).onTaskResultExit();
        }
    }

    @Override
    public void onDestroyView() {
        for (TaskResultCardView<?> card : mCards) {
            card.destroy();
        }
        mCards.clear();
        super.onDestroyView();
    }
}
