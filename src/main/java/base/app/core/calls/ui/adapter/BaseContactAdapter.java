package base.app.core.calls.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.common.glide.ImageLoader;

import base.app.core.common.ui.adapter.CheckableAdapter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Lists contacts (name, number, photo); a tap is passed to the item click listener.
 */
public class BaseContactAdapter extends CheckableAdapter<ContactInfo, BaseContactAdapter.ContactViewHolder> {

    public interface OnItemClickListener {
        void onItemClicked(BaseContactAdapter contactAdapter, int position, ContactInfo contactInfo);
    }

    public final Context context;
    public OnItemClickListener itemClickListener;

    public BaseContactAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        ContactInfo contact = getItem(position);
        holder.nameView.setText(contact.getName());
        holder.numberView.setText(contact.getPhoneNumber());
        holder.numberView.setVisibility(contact.isInContacts() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(contact.getPhotoUri())) {
            ImageLoader.with(context).load(contact.getPhotoUri()).into(holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.drawable.ic_contact_avatar);
        }
        holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(isSelected(position));
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView numberView;
        public final CheckBox checkBox;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            numberView = itemView.findViewById(R.id.tv_number);
            checkBox = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClicked(BaseContactAdapter.this, position, getItem(position));
            }
        }
    }
}
