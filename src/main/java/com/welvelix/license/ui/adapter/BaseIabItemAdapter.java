/*
 * Holds the list of IabSku items and the ItemInfoListSummary that a RecyclerView of purchase
 * options renders, and decides which row is the recommended one. setData stores both, and
 * getItemViewType compares each position with the summary's recommendedIndex, so that one row gets
 * TYPE_RECOMMEND and the rest get TYPE_NORMAL. Subclasses inflate and bind the rows. The two view
 * holders here look up their text views and send a row click, with its position and sku, through
 * the registered listener. The summary also supplies the unit-price flag and unit period, which
 * default to off and WEEK when no summary is set.
 */
package com.welvelix.license.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.util.LicenseUiUtils;
import app.license.core.billing.model.IabSku;
import app.license.core.billing.model.ItemInfoListSummary;
import app.license.core.billing.model.PeriodPrice;
import app.license.core.ui.presenter.UpgradeListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base RecyclerView Adapter for display In-App Billing items.
 */
public abstract class BaseIabItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; IabItemAdapter.onCreateViewHolder tests only for
     * TYPE_NORMAL, so any other value gets the recommend layout.
     */
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_NORMAL = 2;

    public Activity mHostActivity;
    public List<IabSku> mThinkSkuList;
    public ItemInfoListSummary mItemInfoListSummary = null;
    private IabItemListener mListener;

    public BaseIabItemAdapter(Activity activity) {
        mHostActivity = activity;
        mThinkSkuList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, since setData may store null.
        return mThinkSkuList == null ? 0 : mThinkSkuList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the sku's skuId hash rather than from the position, so a sku keeps its
        // id when the list is reordered.
        return mThinkSkuList.get(position).skuId.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        int recommendItemIndex = getRecommendItemIndex();
        // Only the position equal to recommendedIndex is TYPE_RECOMMEND. With no summary the index
        // is -1 and every row is normal, and an index past the list end matches no position.
        if (recommendItemIndex >= 0 && recommendItemIndex == position) {
            return TYPE_RECOMMEND;
        } else {
            return TYPE_NORMAL;
        }
    }

    private boolean isRecommendItemIndexValid() {
        return getRecommendItemIndex() >= 0;
    }

    private int getRecommendItemIndex() {
        return mItemInfoListSummary != null ? mItemInfoListSummary.recommendedIndex : -1;
    }

    public IabSku getRecommendedIabSku() {
        if (isRecommendItemIndexValid()) {
            int index = mItemInfoListSummary.recommendedIndex;
            // The index is checked against the list size, so a summary that points past the list
            // yields null instead of throwing.
            if (index >= 0 && mThinkSkuList != null && mThinkSkuList.size() > index) {
                return mThinkSkuList.get(mItemInfoListSummary.recommendedIndex);
            }
        }

        return null;
    }

    public void setIabItemAdapterListener(IabItemListener listener) {
        mListener = listener;
    }

    /**
     * Stores both references as given, without copying them or notifying the adapter, so the
     * RecyclerView shows the new data only after the caller notifies it.
     */
    public void setData(List<IabSku> thinkSkuList, ItemInfoListSummary itemInfoListSummary) {
        mThinkSkuList = thinkSkuList;
        mItemInfoListSummary = itemInfoListSummary;
    }

    public boolean shouldShowUnitPrice() {
        return mItemInfoListSummary != null && mItemInfoListSummary.showUnitPrice;
    }

    public PeriodPrice.PeriodType unitPricePeriodType() {
        // Falls back to WEEK when no summary is set.
        return mItemInfoListSummary != null ? mItemInfoListSummary.unitPricePeriodType : PeriodPrice.PeriodType.WEEK;
    }

    public interface IabItemListener {
    }

    public class IabItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView priceTextView;
        public TextView priceDescTextView;
        public TextView periodTextView;
        public TextView discountView;

        public IabItemViewHolder(View view) {
            super(view);
            priceTextView = view.findViewById(R.id.tv_price);
            priceDescTextView = view.findViewById(R.id.tv_price_desc);
            periodTextView = view.findViewById(R.id.tv_period);
            discountView = view.findViewById(R.id.tv_discount);

            // The whole row view is the click target for both holder types.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null && mThinkSkuList != null) {
                int pos = getAdapterPosition();
                // getAdapterPosition returns -1 (NO_POSITION) while a layout is pending, so the
                // range check ignores clicks on rows that are being removed or rebound.
                if (pos >= 0 && pos < getItemCount()) {
                    // The listener is cast to UpgradeListener, whose delegate receives the clicked
                    // position and sku; any other IabItemListener implementation fails this cast.
                    IabItemListener listener = mListener;
                    ((UpgradeListener) listener).delegate.onItemClick(pos, mThinkSkuList.get(getAdapterPosition()));
                }
            }
        }
    }

    public class RecommendIabItemViewHolder extends IabItemViewHolder implements View.OnClickListener {
        public TextView tryOrTryForFreeTextView;
        public TextView priceAfterTrialTextView;
        public View tryForFreeLayout;
        public View noTryForFreeLayout;

        public RecommendIabItemViewHolder(View view) {
            super(view);

            tryOrTryForFreeTextView = view.findViewById(R.id.tv_try_or_try_for_free);
            priceAfterTrialTextView = view.findViewById(R.id.tv_price_with_trial);

            tryForFreeLayout = view.findViewById(R.id.rl_try_for_free);
            noTryForFreeLayout = view.findViewById(R.id.ll_price);

            // For a Russian app locale the try label is replaced by R.string.th_try; other locales
            // keep the text set in the layout.
            if(LicenseUiUtils.getAppLocale().getLanguage().equalsIgnoreCase("ru")){
                tryOrTryForFreeTextView.setText(R.string.th_try);
            }
        }
    }
}
