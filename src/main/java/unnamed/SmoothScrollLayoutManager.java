package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final void z0(RecyclerView recyclerView, int position) {
        PositionSmoothScroller linearSmoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.a = position;
        A0(linearSmoothScroller);
    }

}
