/*
 * Opens AskImageActivity from the adapter's context for the photo URL captured when the row was
 * bound. The URL is passed as ask_photo, together with ask_photo_from set to 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.ui.AskImageActivity;

class PhotoClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    final String photoUrl;

    PhotoClickListener(ChatAdapter adapter, String photoUrl) {
        this.adapter = adapter;
        this.photoUrl = photoUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.mContext, AskImageActivity.class);
        intent.putExtra("ask_photo", photoUrl);
        intent.putExtra("ask_photo_from", 2);
        adapter.mContext.startActivity(intent);
    }
}
