/*
 * Shows the results of a threat scan as a grouped RecyclerView list: one header row, then a row
 * for each section that has items, with that section's threat items listed under it. setData keeps
 * the three sections in mRawData in a fixed order (risk at index 0, suggestion at 1, safe at 2)
 * and passes only the non-empty ones to update in the base adapter. removeThreatItem and
 * removeSuggestionsThreatItemsSection change mRawData in place and then rebuild that filtered list
 * the same way. Clicks on a child row's buttons are turned back into a group and child position
 * and sent to the listener, which is cast to the activity's ThreatsAdapterListener.
 */
package com.alsato.boost.antivirus.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alsato.boost.antivirus.model.AppRiskThreatItem;
import com.alsato.boost.antivirus.model.BaseThreatItem;
import com.alsato.boost.antivirus.model.RiskThreatItem;
import com.alsato.boost.antivirus.model.SafeThreatItem;
import com.alsato.boost.antivirus.model.SuggestionThreatItem;
import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;
import com.alsato.boost.antivirus.ui.contract.ThreatsResultPresenter;
import com.alsato.boost.antivirus.ui.listener.SectionMoreMenuListener;
import com.alsato.boost.antivirus.ui.section.RiskThreatSection;
import com.alsato.boost.antivirus.ui.section.SafeThreatSection;
import com.alsato.boost.antivirus.ui.section.SuggestionThreatSection;
import com.alsato.boost.antivirus.ui.section.ThreatSection;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.Logger;
import com.welvelix.common.menu.ListPopupMenu;
import com.welvelix.common.ui.adapter.HeaderGroupRecyclerAdapter;
import com.welvelix.common.util.PackageUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 病毒查杀结果的Item
 */
public class ThreatsResultItemAdapter
        extends HeaderGroupRecyclerAdapter<ThreatsResultItemAdapter.HeaderViewHolder,
        ThreatsResultItemAdapter.HeaderViewHolder, ThreatSection,
        ThreatsResultItemAdapter.GroupViewHolder2, ThreatsResultItemAdapter.ChildViewHolder> {

    private static final Logger gDebug = Logger.forClass(ThreatsResultItemAdapter.class);
    /**
     * Used as the Context for app-name lookups, colour resources, Glide loads and resource
     * strings.
     */
    private Activity mHostActivity;
    /**
     * Only the sections whose getItemCount is not zero, in raw-data order. It is rebuilt from
     * mRawData on every change and handed to update.
     */
    private List<ThreatSection> mThreatItemsSectionList;

    // 所有分组数据，包括没有条目的分组
    private List<ThreatSection> mRawData;

    /**
     * Stays null until setThreatsResultItemAdapterListener is called. Until then, clicks are only
     * logged and go no further.
     */
    private ThreatsResultItemAdapterListener mListener;

    /**
     * Passes null as the initial data to the base adapter, so the list shows no groups until
     * setData is called. Stable ids are turned on, so getItemId must return the same id for the
     * same row across updates.
     */
    public ThreatsResultItemAdapter(Activity activity) {
        super(null);
        this.mHostActivity = activity;
        setHasStableIds(true);
    }

    @Override
    public int getChildCount(ThreatSection threatSection) {
        // The number of child rows under a group comes straight from the section's own item count.
        return threatSection.getItemCount();
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_threat,
                parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Builds ids from content rather than position, so a row keeps its id when rows above it
        // are removed. The header row gets one fixed id. A group row uses the hashCode of its
        // section title. A child row uses the hashCode of its item's name. A section type not
        // checked below falls back to the base adapter's id.
        int itemType = getItemType(position);
        // Header row
        if (itemType == 1) {
            return -2137403731;
        }

        // The base adapter's positions count the header row. That row is taken off here before the
        // position is split into a group index and a child index.
        int itemPositionExceptHeader = getItemPositionExceptHeader(position);
        GroupChildPosition groupChildPosition = getGroupChildPosition(itemPositionExceptHeader);
        ThreatSection threatSection = getGroup(groupChildPosition.group);

        if (groupChildPosition.child == -1) {
            // In the Group, Use Group ID
            return threatSection.title.hashCode();
        }

        int childPosition = groupChildPosition.child;
        if (threatSection instanceof RiskThreatSection) {
            return ((RiskThreatSection) threatSection).threats.get(childPosition).name.hashCode();
        }
        if (threatSection instanceof SuggestionThreatSection) {
            return ((SuggestionThreatSection) threatSection).threats.get(childPosition).name.hashCode();
        }
        if (threatSection instanceof SafeThreatSection) {
            return ((SafeThreatSection) threatSection).threats.get(childPosition).name.hashCode();
        }
        gDebug.debug("use super.getItemId");
        return super.getItemId(position);
    }

    @Override
    public GroupViewHolder2 onCreateGroupViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_virus_scan_result,
                parent, false);
        return new GroupViewHolder2(itemView);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_applock_items_header,
                parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder groupViewHolder,
                                       HeaderViewHolder childViewHolder) {
        // Do nothing
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder2 viewHolder, int groupPosition) {
        // Title and icon come from the section itself. The group's more button is always hidden
        // here.
        ThreatSection threatSection = getGroup(groupPosition);
        viewHolder.title.setText(threatSection.title);
        viewHolder.icon.setImageResource(threatSection.iconResId);
        viewHolder.moreButton.setVisibility(View.GONE);
        // The first group has no divider, so no line is drawn above the top section. Every later
        // group gets one to separate it from the rows before it.
        if (groupPosition == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder viewHolder, int groupPosition,
                                      int childPosition) {
        // Picks the bind method for the section's item type. It then shows the child divider on
        // every row except the last one in the section. For example, in a section of 3 items,
        // children 0 and 1 get a visible divider and child 2 gets an invisible one. INVISIBLE
        // keeps the row height the same.
        ThreatSection threatSection = getGroup(groupPosition);
        if (threatSection instanceof RiskThreatSection) {
            onBindRiskChildViewHolder(viewHolder,
                    ((RiskThreatSection) threatSection).threats.get(childPosition));
            if (((RiskThreatSection) threatSection).threats.size() <= 0 ||
                    ((RiskThreatSection) threatSection).threats.size() - 1 != childPosition) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            }
        } else if (threatSection instanceof SuggestionThreatSection) {
            onBindSuggestionChildViewHolder(
                    viewHolder, ((SuggestionThreatSection) threatSection).threats.get(childPosition));
            if (((SuggestionThreatSection) threatSection).threats.size() <= 0 ||
                    (((SuggestionThreatSection) threatSection).threats.size() - 1) != childPosition) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            }
        } else if (threatSection instanceof SafeThreatSection) {
            onBindSafeChildViewHolder(viewHolder,
                    ((SafeThreatSection) threatSection).threats.get(childPosition));
            if (((SafeThreatSection) threatSection).threats.size() <= 0 ||
                    (((SafeThreatSection) threatSection).threats.size() - 1) != childPosition) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onBindRiskChildViewHolder(ChildViewHolder viewHolder, RiskThreatItem riskThreatItem) {
        // An AppRiskThreatItem's name is used as a package name. The subtitle shows that raw name,
        // the title shows the app label from PackageUtils, and the title, sub-details and action
        // text are drawn in red. Any other risk item shows only its name and uses the primary
        // colour for the action button.
        if (riskThreatItem instanceof AppRiskThreatItem) {
            viewHolder.subtitle.setText(((AppRiskThreatItem) riskThreatItem).name);
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.title.setText(
                    PackageUtils.getAppName(mHostActivity, ((AppRiskThreatItem) riskThreatItem).name));
            viewHolder.subDetails.setText(((AppRiskThreatItem) riskThreatItem).subDetails);
            viewHolder.subDetails.setVisibility(View.VISIBLE);
            viewHolder.title.setTextColor(ContextCompat.getColor(mHostActivity, R.color.index_color_red_start));
            viewHolder.subDetails.setTextColor(ContextCompat.getColor(mHostActivity, R.color.index_color_red_start));
            viewHolder.actionButton.setTextColor(ContextCompat.getColor(mHostActivity, R.color.index_color_red_start));
        } else {
            viewHolder.title.setText(riskThreatItem.name);
            viewHolder.subDetails.setVisibility(View.GONE);
            viewHolder.subtitle.setVisibility(View.GONE);
            viewHolder.actionButton.setTextColor(ContextCompat.getColor(mHostActivity, R.color.colorPrimary));
        }
        viewHolder.details.setText(riskThreatItem.details);
        viewHolder.moreButton.setVisibility(View.VISIBLE);
        // Glide loads the item's own icon object when there is one, and otherwise loads the
        // drawable resource id. The same rule is used for suggestion and safe rows.
        Glide.with(mHostActivity).load(
                riskThreatItem.icon == null ? riskThreatItem.iconResId : riskThreatItem.icon).into(
                viewHolder.icon);


        // The type chooses the action button's label: 2 shows uninstall, 1 shows clean and 0 shows
        // enable. Any other value hides the button. The cancel button is hidden in every case.
        switch (riskThreatItem.type) {
            case 2:
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(R.string.uninstall);
                viewHolder.cancelButton.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(R.string.clean);
                viewHolder.cancelButton.setVisibility(View.GONE);
                break;
            case 0:
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(R.string.enable);
                viewHolder.cancelButton.setVisibility(View.GONE);
                break;
            default:
                viewHolder.actionButton.setVisibility(View.GONE);
                viewHolder.cancelButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Suggestion rows never show a subtitle, sub-details or cancel button, but they do show the
     * more button. The action button appears only for type 3, labelled enable.
     */
    private void onBindSuggestionChildViewHolder(ChildViewHolder viewHolder,
                                                 SuggestionThreatItem suggestionThreatItem) {
        viewHolder.subDetails.setVisibility(View.GONE);
        viewHolder.subtitle.setVisibility(View.GONE);
        viewHolder.actionButton.setTextColor(ContextCompat.getColor(mHostActivity, R.color.colorPrimary));
        viewHolder.title.setText(suggestionThreatItem.name);
        viewHolder.details.setText(suggestionThreatItem.details);
        viewHolder.moreButton.setVisibility(View.VISIBLE);
        Glide.with(mHostActivity).load(
                suggestionThreatItem.icon == null ? suggestionThreatItem.iconResId : suggestionThreatItem.icon).into(
                viewHolder.icon);

        viewHolder.cancelButton.setVisibility(View.GONE);

        if (suggestionThreatItem.type == 3) {
            viewHolder.actionButton.setText(R.string.enable);
            viewHolder.actionButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Safe rows show only icon, title and details. The action, cancel and more buttons are all
     * hidden, so a safe row produces no clicks.
     */
    private void onBindSafeChildViewHolder(ChildViewHolder viewHolder, SafeThreatItem safeThreatItem) {
        viewHolder.subDetails.setVisibility(View.GONE);
        viewHolder.subtitle.setVisibility(View.GONE);
        viewHolder.actionButton.setTextColor(ContextCompat.getColor(mHostActivity, R.color.colorPrimary));
        viewHolder.title.setText(safeThreatItem.name);
        viewHolder.details.setText(safeThreatItem.details);
        viewHolder.moreButton.setVisibility(View.GONE);
        Glide.with(mHostActivity).load(
                safeThreatItem.icon == null ? safeThreatItem.iconResId : safeThreatItem.icon).into(
                viewHolder.icon);

        viewHolder.actionButton.setVisibility(View.GONE);
        viewHolder.cancelButton.setVisibility(View.GONE);
    }

    private void onItemActionButtonClicked(int position) {
        // The position passed in already excludes the header row. It is split into a group index
        // and a child index within the filtered section list.
        GroupChildPosition groupChildPosition = getGroupChildPosition(position);
        ThreatSection threatSection = getGroup(groupChildPosition.group);
        gDebug.debug("==> onItemClicked: " + threatSection.title + " " + threatSection.getItemCount());
        if (threatSection instanceof RiskThreatSection) {
            RiskThreatSection riskThreatItemsSection = (RiskThreatSection) threatSection;
            // A child index outside the section's list, such as -1 for a group row, is logged and
            // recorded as a non-fatal exception in Crashlytics. The method then returns without
            // notifying the listener.
            if (groupChildPosition.child < 0 ||
                    riskThreatItemsSection.threats.size() <= groupChildPosition.child) {
                String errorMessage = "IllegalArgument, riskThreatItemsSection.threats size: "
                        + riskThreatItemsSection.threats.size() + " ,position.child: " +
                        groupChildPosition.child;
                gDebug.error(errorMessage, null);
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(errorMessage));
                return;
            }

            RiskThreatItem riskThreatItem =
                    riskThreatItemsSection.threats.get(groupChildPosition.child);
            // Passes this adapter and the group and child indexes along with the item, so the
            // receiver can find the row again. Safe sections fall through both branches and are
            // not forwarded.
            if (mListener != null) {
                ((AntivirusMainActivity.ThreatsAdapterListener) mListener).onActionButtonClicked(
                        this, groupChildPosition.group, groupChildPosition.child, riskThreatItem);
            }
        } else if (threatSection instanceof SuggestionThreatSection) {
            SuggestionThreatSection suggestionThreatItemsSection =
                    (SuggestionThreatSection) threatSection;
            if (groupChildPosition.child < 0 ||
                    suggestionThreatItemsSection.threats.size() <= groupChildPosition.child) {
                String errorMessage = "IllegalArgument, suggestionThreatItemsSection" +
                        ".threats size: " + suggestionThreatItemsSection.threats.size() +
                        " ,position.child: " + groupChildPosition.child;
                gDebug.error(errorMessage, null);
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(errorMessage));
                return;
            }

            SuggestionThreatItem suggestionThreatItem =
                    suggestionThreatItemsSection.threats.get(groupChildPosition.child);
            if (mListener != null) {
                ((AntivirusMainActivity.ThreatsAdapterListener) mListener).onActionButtonClicked(
                        this, groupChildPosition.group, groupChildPosition.child,
                        suggestionThreatItem);
            }
        }
    }

    private void onItemCancelButtonClicked(int position) {
        // Handles only risk sections, because cancel clicks from other sections are ignored. The
        // range check works as in onItemActionButtonClicked. The cancel goes straight to the
        // presenter rather than through a listener callback.
        GroupChildPosition groupChildPosition = getGroupChildPosition(position);
        ThreatSection threatSection = getGroup(groupChildPosition.group);
        gDebug.debug("==> onItemClicked: " + threatSection.title + " " + threatSection.getItemCount());
        if (threatSection instanceof RiskThreatSection) {
            RiskThreatSection riskThreatItemsSection = (RiskThreatSection) threatSection;
            if (groupChildPosition.child < 0 ||
                    riskThreatItemsSection.threats.size() <= groupChildPosition.child) {
                String errorMessage = "IllegalArgument, riskThreatItemsSection.threats size: " +
                        riskThreatItemsSection.threats.size() +
                        " ,position.child: " + groupChildPosition.child;
                gDebug.error(errorMessage, null);
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(errorMessage));
                return;
            }

            RiskThreatItem riskThreatItem =
                    riskThreatItemsSection.threats.get(groupChildPosition.child);
            if (mListener != null) {
                // Handed to the presenter of the activity that owns the listener
                ((ThreatsResultPresenter) ((AntivirusMainActivity.ThreatsAdapterListener) mListener)
                        .this$0.getPresenter()).cancelRiskThreat(riskThreatItem);
            }
        }
    }

    private void onItemMoreButtonClicked(int position, View view) {
        // The same lookup and range check as the action click. The clicked view is forwarded as
        // well, so the receiver can anchor a menu on it.
        GroupChildPosition groupChildPosition = getGroupChildPosition(position);
        ThreatSection threatSection = getGroup(groupChildPosition.group);
        gDebug.debug("==> onItemClicked: " + threatSection.title + " " + threatSection.getItemCount());
        if (threatSection instanceof RiskThreatSection) {
            RiskThreatSection riskThreatItemsSection = (RiskThreatSection) threatSection;
            if (groupChildPosition.child < 0 ||
                    riskThreatItemsSection.threats.size() <= groupChildPosition.child) {
                String errorMessage = "IllegalArgument, riskThreatItemsSection.threats size: " +
                        riskThreatItemsSection.threats.size() + " ,position.child: " +
                        groupChildPosition.child;
                gDebug.error(errorMessage, null);
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(errorMessage));
                return;
            }

            RiskThreatItem riskThreatItem =
                    riskThreatItemsSection.threats.get(groupChildPosition.child);
            if (mListener != null) {
                ((AntivirusMainActivity.ThreatsAdapterListener) mListener).onMoreButtonClicked(
                        this, groupChildPosition.group, groupChildPosition.child, view, riskThreatItem);
            }
        } else if (threatSection instanceof SuggestionThreatSection) {
            SuggestionThreatSection suggestionThreatItemsSection =
                    (SuggestionThreatSection) threatSection;
            if (groupChildPosition.child < 0 ||
                    suggestionThreatItemsSection.threats.size() <= groupChildPosition.child) {
                String errorMessage = "IllegalArgument, suggestionThreatItemsSection" +
                        ".threats size: " + suggestionThreatItemsSection
                        .threats.size() + " ,position.child: " + groupChildPosition.child;
                gDebug.error(errorMessage, null);
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(errorMessage));
                return;
            }

            SuggestionThreatItem suggestionThreatItem =
                    suggestionThreatItemsSection.threats.get(groupChildPosition.child);
            if (mListener != null) {
                ((AntivirusMainActivity.ThreatsAdapterListener) mListener).onMoreButtonClicked(
                        this, groupChildPosition.group, groupChildPosition.child, view,
                        suggestionThreatItem);
            }
        }
    }

    /**
     * The header row has no views to bind; onBindHeaderViewHolder leaves it as inflated.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the icon, title, more button and divider of a section's group row.
     * onBindGroupViewHolder hides the more button, so its click listener is never reached while
     * hidden.
     */
    public class GroupViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public ImageView moreButton;
        public View divider;

        public GroupViewHolder2(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_header);
            title = (TextView) itemView.findViewById(R.id.tv_header);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
            divider = itemView.findViewById(R.id.v_divider);

            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * All three buttons share this holder as their click listener. onClick tells them apart by
     * comparing references.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView subDetails;
        public TextView details;
        public Button actionButton;
        public Button cancelButton;
        public View divider;
        public ImageView moreButton;

        public ChildViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            subDetails = itemView.findViewById(R.id.tv_sub_details);
            details = (TextView) itemView.findViewById(R.id.tv_details);
            actionButton = (Button) itemView.findViewById(R.id.btn_action);
            cancelButton = itemView.findViewById(R.id.btn_cancel);
            divider = itemView.findViewById(R.id.v_divider);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_more);

            actionButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == actionButton) {
                // getAdapterPosition counts the header row, so it is converted to a position among
                // groups and children before the click handlers resolve it.
                onItemActionButtonClicked(getItemPositionExceptHeader(getAdapterPosition()));
            } else if (v == cancelButton) {
                onItemCancelButtonClicked(getItemPositionExceptHeader(getAdapterPosition()));
            } else if (v == moreButton) {
                onItemMoreButtonClicked(getItemPositionExceptHeader(getAdapterPosition()), v);
            }
        }
    }


    private void onSectionMoreButtonClicked(int position, View anchorView) {
        // Acts only on suggestion sections and only when a listener is set. It builds a one-entry
        // popup, "ignore once" with id 1, anchored on the given view. The listener's outer
        // activity supplies the context and the string. SectionMoreMenuListener receives the
        // listener and the section so a menu choice can act on that section.
        ThreatSection threatSection = getGroup(getGroupChildPosition(position).group);
        if (threatSection instanceof SuggestionThreatSection) {
            if (mListener != null) {
                AntivirusMainActivity.ThreatsAdapterListener listener =
                        (AntivirusMainActivity.ThreatsAdapterListener) mListener;
                ArrayList<ListPopupMenu.MenuItem> menuItems = new ArrayList<>(1);
                menuItems.add(new ListPopupMenu.MenuItem(1,
                        listener.this$0.getString(R.string.text_ignore_once)));
                ListPopupMenu popupMenu = new ListPopupMenu(listener.this$0, anchorView);
                popupMenu.autoDismiss = true;
                popupMenu.items = menuItems;
                popupMenu.itemClickListener = new SectionMoreMenuListener(listener, threatSection);
                popupMenu.show();
            }
        }
    }

    /**
     * Empties the suggestion list at index 1 in place, then rebuilds the filtered list so the
     * suggestion group drops out of view. The list itself stays in mRawData, so
     * getSuggestionsCount then returns 0. This requires setData to have been called with at least
     * three sections.
     */
    public void removeSuggestionsThreatItemsSection() {
        ((SuggestionThreatSection) mRawData.get(1)).threats.clear();
        mThreatItemsSectionList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (mRawData.get(i).getItemCount() != 0) {
                mThreatItemsSectionList.add(mRawData.get(i));
            }
        }
        update(mThreatItemsSectionList);
    }

    public void removeThreatItem(BaseThreatItem baseThreatItem) {
        // Without data there is nothing to remove and no update is sent.
        if (mRawData == null) {
            return;
        }

        // The item's runtime type chooses the raw section to search: risk at index 0, suggestion
        // at 1, safe at 2. Every element that equals the item is removed, using the iterator so
        // the list can shrink during the loop. For example, a risk list of [a, b] becomes [b]
        // after removing a, and removing b as well hides the risk group.
        if (baseThreatItem instanceof RiskThreatItem) {
            Iterator<RiskThreatItem> it =
                    ((RiskThreatSection) mRawData.get(0)).threats.iterator();
            while (it.hasNext()) {
                if ((it.next()).equals(baseThreatItem)) {
                    it.remove();
                }
            }
        } else if (baseThreatItem instanceof SuggestionThreatItem) {
            Iterator<SuggestionThreatItem> it =
                    ((SuggestionThreatSection) mRawData.get(1)).threats.iterator();
            while (it.hasNext()) {
                if ((it.next()).equals(baseThreatItem)) {
                    it.remove();
                }
            }
        } else if (baseThreatItem instanceof SafeThreatItem) {
            Iterator<SafeThreatItem> it =
                    ((SafeThreatSection) mRawData.get(2)).threats.iterator();
            while (it.hasNext()) {
                if ((it.next()).equals(baseThreatItem)) {
                    it.remove();
                }
            }
        }

        // The list is rebuilt even when no item matched, so the view is refreshed in every call
        // that gets past the null check.
        mThreatItemsSectionList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (mRawData.get(i).getItemCount() != 0) {
                mThreatItemsSectionList.add(mRawData.get(i));
            }
        }
        update(mThreatItemsSectionList);
    }


    public void setData(List<ThreatSection> threatSectionList) {
        // Keeps the given list itself, so later removals change the caller's sections too. A null
        // list leaves an empty filtered list, and the adapter shows only its header.
        mRawData = threatSectionList;
        mThreatItemsSectionList = new ArrayList<>();
        if (mRawData != null) {
            // Expects exactly the three sections in risk, suggestion, safe order and skips the
            // empty ones. For example, item counts 2, 0 and 5 give a filtered list of the risk and
            // safe sections, with no suggestion group.
            for (int i = 0; i < 3; i++) {
                if (mRawData.get(i).getItemCount() != 0) {
                    mThreatItemsSectionList.add(mRawData.get(i));
                }
            }
        }
        update(mThreatItemsSectionList);
    }

    /**
     * Returns all sections, including those hidden because they are empty.
     */
    public List<ThreatSection> getData() {
        return mRawData;
    }

    public void setThreatsResultItemAdapterListener(
            ThreatsResultItemAdapterListener listener) {
        mListener = listener;
    }

    public interface ThreatsResultItemAdapterListener {
    }

    /**
     * Reads from the raw data, so the count is still correct when the risk group is hidden. It
     * returns 0 when there is no data or the list is empty.
     */
    public int getRiskThreatsCount() {
        if (mRawData == null) {
            return 0;
        }

        if (mRawData.isEmpty()) {
            return 0;
        }

        return mRawData.get(0).getItemCount();
    }

    /**
     * Reads the section at index 1 of the raw data and returns 0 when there is no data or the list
     * is empty.
     */
    public int getSuggestionsCount() {
        if (mRawData == null) {
            return 0;
        }

        if (mRawData.isEmpty()) {
            return 0;
        }

        return mRawData.get(1).getItemCount();
    }
}
