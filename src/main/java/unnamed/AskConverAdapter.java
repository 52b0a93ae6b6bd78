/*
 * ListView adapter for a conversation that draws each AskConverInfo with a row layout chosen by
 * its type: 0 and 1 are text bubbles on the left and right, 3 is an image on the right, and 2 and
 * any other type use the left image layout. Rows are recycled through an AskViewHolder stored as
 * the view tag. Right-side rows show userAvatarUrl and left-side rows otherAvatarUrl, both loaded
 * through the Universal Image Loader singleton.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.entity.AskConverInfo;

import java.util.List;

/**
* 对话消息列表适配器 */
public class AskConverAdapter extends BaseAdapter {

    private static final String TAG = AskConverAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    private List<AskConverInfo> items;
    private String otherAvatarUrl;
    private String userAvatarUrl;
    Context mContext;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up on the
     * next redraw.
     */
    public AskConverAdapter(Context context, List<AskConverInfo> items, String otherAvaparUrl, String  userAvatarUrl) {
        this.mContext = context;
        this.items = items;
        this.otherAvatarUrl = otherAvaparUrl;
        this.userAvatarUrl = userAvatarUrl;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
 
    /**
     * Matches the four values getItemViewType can return, 0 to 3.
     */
    public int getViewTypeCount() {
        return 4;
    }
 
    /**
     * Any type other than 0, 1 or 2 maps to view type 3; the list only hands getView a convertView
     * inflated for the same view type.
     */
    public int getItemViewType(int position) {
        AskConverInfo info = items.get(position);
        int type=info.getType();
        if(type ==0){
            return 0;
        }
        else if(type==1){
            return 1;
        }else if(type ==2){
        	return 2;
        }else{
            return 3;
        }
    }
 
    public void setItems(List<AskConverInfo> infos)
    {
     this.items=infos;
    }
   public View getView(int position, View convertView, ViewGroup parent) {   
    
    View view = convertView;
 
    AskConverInfo item =items.get(position);
    // A null entry yields no row view.
    if(item==null){
        return null;
    }
    int type =item.getType();
 
    AskViewHolder holder;
 
    // A new row inflates the layout for its type and caches its child views in the holder; a
    // recycled row reuses the holder from its tag. With a null root, the parent applies none of
    // the row root's layout attributes.
    if(convertView == null){
        holder=new AskViewHolder(this);
        if(type==1) {
            view = mInflater.inflate(R.layout.list_item_msgcontent_right_warpper, null);
            holder.nameView=(TextView)view.findViewById(R.id.tv_msgcontent_text);
            holder.progressBar  = (ProgressBar)view.findViewById(R.id.question_detail_progress);
            holder.iconView = (ImageView)view.findViewById(R.id.question_detail_send_icon);
        }
        else if(type==0){
            view = mInflater.inflate(R.layout.list_item_msgcontent_left_warpper, null);
            holder.nameView=(TextView)view.findViewById(R.id.tv_msgcontent_text);
            holder.progressBar  = (ProgressBar)view.findViewById(R.id.question_detail_progress);
            holder.iconView = (ImageView)view.findViewById(R.id.question_detail_send_icon);

        }else if(type==3){
            view = mInflater.inflate(R.layout.list_item_msgcontent_image_right_warpper, null);
            holder.avatarView = (ImageView)view.findViewById(R.id.iv_msgcontent_image);

        }
        else{
            view = mInflater.inflate(R.layout.list_item_msgcontent_image_left_warpper, null);
            holder.avatarView = (ImageView)view.findViewById(R.id.iv_msgcontent_image);
        }
        // The avatar and time views are looked up for every type, so the bind code below uses them
        // unconditionally.
        holder.badgeView = (ImageView)view.findViewById(R.id.iv_msgcontent_avatar);
        holder.timeView = (TextView)view.findViewById(R.id.tv_msgcontent_time);

        holder.type=type;
        view.setTag(holder);
    }
    else{
        holder=(AskViewHolder)view.getTag();
    }
 
    if(  type==1 || type==0 ) {
    	if (type == 1) {
    		ImageLoader.getInstance().displayImage(userAvatarUrl, holder.badgeView);
        } else {
        	ImageLoader.getInstance().displayImage(otherAvatarUrl, holder.badgeView);
        }
        // Both visibilities are set on every bind because a recycled row may keep the state of its
        // previous item: status 0 shows the progress bar, 2 the send icon, and any other value
        // hides both.
        if (item.getStatus() == 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
        }else if(item.getStatus() == 2) {
            holder.progressBar.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
        }else{
            holder.progressBar.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
        }
        
    }
    else if(type==3)
    {
    	ImageLoader.getInstance().displayImage(userAvatarUrl, holder.badgeView);
        if(item.getContent() != null){ 
        	ImageLoader.getInstance().displayImage(item.getContent(), holder.avatarView);
        } else {
        	// With no image path, any pending load into this recycled view is cancelled and the
        	// view cleared, so the image of an earlier row does not appear.
        	ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
        	holder.avatarView.setImageDrawable(null);
        }
       
    }
    else if(type==2)
    {
    	ImageLoader.getInstance().displayImage(otherAvatarUrl, holder.badgeView);
        if(item.getContent() != null){
        	ImageLoader.getInstance().displayImage(item.getContent(), holder.avatarView);
        } else {
        	ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
        	holder.avatarView.setImageDrawable(null);
        }
       
    }
    // The raw time goes into the tag, and the formatted relative time is shown as text.
    holder.timeView.setText(DateUtil.formatRelativeTime(item.getTime()));
    holder.timeView.setTag(item.getTime());
    if(  type==1 || type==0 ) {
        holder.nameView.setText(item.getContent());
        holder.nameView.setTag(item.getContent());
        // A new listener is attached on each bind, replacing the one left on a recycled view.
        holder.nameView.setOnLongClickListener(new CopyLongClickListener(this));
    }
    else if(type==3 || type ==2)
    {
        final String path=item.getContent();
        // The path may be null here and is passed to the click listener as is.
        holder.avatarView.setOnClickListener(new AskImageClickListener(this, path));
    }

    return view;
   }
}
