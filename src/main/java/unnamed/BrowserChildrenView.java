package unnamed;

import java.util.List;

/**
 * A DataListener that also takes the children loaded with their options, and a load error.
 */
public interface BrowserChildrenView extends DataListener {
  void setChildren(List children);

  void onLoadError();
}
