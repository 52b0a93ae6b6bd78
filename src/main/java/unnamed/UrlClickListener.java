/*
 * Opens the stored URL on click. A null, empty or "0" URL only shows a short toast. A URL
 * containing a fixed static-page prefix opens WebLeiDianAcivity under the moreUrl extra. Any other
 * URL opens DetailUrlWebActivity with detailUrl and the adapter's selected position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.pe.ui.DetailUrlWebActivity;
import com.qihoo360.pe.ui.WebLeiDianAcivity;

class UrlClickListener implements View.OnClickListener {
  final SuggestionAdapter owner;
  final String url;

  UrlClickListener(SuggestionAdapter adapter, String str) {
    this.owner = adapter;
    this.url = str;
  }

  @Override
  public void onClick(View view) {
    if (this.url == null || "".equals(this.url) || "0".equals(this.url)) {
      Toast.makeText(this.owner.context, "网址为空，不可访问！", Toast.LENGTH_SHORT).show();
    } else if (this.url.contains("http://static.example/mobile_html/htmls/pc/")) {
      Intent intent = new Intent();
      intent.putExtra("moreUrl", this.url);
      intent.setClass(this.owner.context, WebLeiDianAcivity.class);
      this.owner.context.startActivity(intent);
    } else {
      Intent intent2 = new Intent();
      intent2.putExtra("detailUrl", this.url);
      // The position is read from the adapter when the click happens, not when the listener is
      // built.
      intent2.putExtra("BOOKTYPE", this.owner.selectedPosition);
      intent2.setClass(this.owner.context, DetailUrlWebActivity.class);
      this.owner.context.startActivity(intent2);
    }
  }
}
