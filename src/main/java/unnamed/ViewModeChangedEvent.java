package unnamed;

// Posted when list/grid mode, the column count or the sort changes, so the lists redraw
public class ViewModeChangedEvent {
}
