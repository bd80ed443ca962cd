/*
 * Binds each PdfFile to an item_pdf row with its name and formatted size. A row also gets a
 * first-page thumbnail when that file exists and grid view is on. Every row click goes through
 * open. Subclasses such as PdfActionsAdapter override open to use their own listener, while the
 * base version calls the OnItemClickListener, which must then be non-null.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbetra.pdfviewer.pdfreader.R;

import java.io.File;
import java.util.List;

// Lists PDFs by name and size; a tap hands the PDF to the listener
public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.Holder> {
    public interface OnItemClickListener {
        void onPdfClicked(PdfFile pdfFile);
    }

    /**
     * Kept by reference; the item count and positions follow this list.
     */
    public final List<PdfFile> files;
    public final OnItemClickListener listener;

    public PdfListAdapter(List<PdfFile> files, OnItemClickListener listener) {
        this.files = files;
        this.listener = listener;
    }

    // Subclasses call back through their own listener type.
    public void open(PdfFile pdfFile) {
        listener.onPdfClicked(pdfFile);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PdfFile pdfFile = files.get(position);
        holder.name.setText(pdfFile.name);
        Context context = holder.itemView.getContext();
        // Example: 1,536,000 bytes shows roughly as 1.5 MB, rounded and localized by Formatter.
        holder.size.setText(Formatter.formatShortFileSize(context, pdfFile.size));
        // A grid shows the first page once ThumbnailLoaderTask has made it; a list shows none.
        File thumbnail = PdfUtils.thumbnailFile(context, new File(pdfFile.path));
        boolean shown = thumbnail.exists() && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefs_grid_view_enabled", false);
        // Cleared when hidden so a recycled row does not keep another file's image.
        holder.thumbnail.setImageDrawable(shown ? Drawable.createFromPath(thumbnail.getPath()) : null);
        holder.thumbnail.setVisibility(shown ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(pdfFile);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name, size;
        public final ImageView thumbnail;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvPdfName);
            size = itemView.findViewById(R.id.tvPdfSize);
            thumbnail = itemView.findViewById(R.id.imgPdfThumb);
        }
    }
}
