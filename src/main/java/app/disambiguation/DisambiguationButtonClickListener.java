/*
 * Binds clicks to one DisambiguationItem: every click runs that item's onClickAction, whichever
 * view was clicked.
 */
package app.disambiguation;

import android.view.View;

public final class DisambiguationButtonClickListener implements View.OnClickListener {
  public final DisambiguationItem content;

  public DisambiguationButtonClickListener(DisambiguationItem content) {
    this.content = content;
  }

  @Override
  public final void onClick(View view) {
    content.onClickAction.invoke();
  }
}
