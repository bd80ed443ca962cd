package unnamed;

// Posted after history_pdfs was emptied, so the Recent list reloads
public class RecentClearedEvent {
}
