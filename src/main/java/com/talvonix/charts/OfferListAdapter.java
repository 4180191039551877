/*
 * Adapts OfferItem rows to a list of chart cards. It keeps its own offerlist alongside
 * ArrayAdapter's list: add and clear update both, while getCount and getItem read only offerlist.
 * getView inflates a row only when no recycled view is offered and keeps its child views in a
 * ViewHolder tag. It then loads the chart image through Picasso from the uploads URL plus the
 * item's image path, and fills in the text fields.
 */
package com.talvonix.charts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferListAdapter extends ArrayAdapter<OfferItem>
{
    private List<OfferItem> offerlist = new ArrayList<>();
    Context context;
    public OfferListAdapter(Context context, int textViewResourceId)
    {
        super(context, textViewResourceId);
        this.context=context;
    }

    @Override
    public void add(OfferItem object)
    {
        // Every item goes into both lists so that getCount, which reads offerlist, matches what
        // ArrayAdapter holds.
        offerlist.add(object);
        super.add(object);
    }

    @Override
    public int getCount()
    {
        return this.offerlist.size();
    }

    @Override
    public OfferItem getItem(int index)
    {
        return this.offerlist.get(index);
    }
    @Override
    public void clear()
    {
        // getCount reads offerlist; ArrayAdapter's own list is cleared too, so the two stay in step.
        offerlist.clear();
        super.clear();
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        View row = convertView;
        OfferItem item = getItem(position);
        // A null convertView means no row can be recycled. Otherwise the row's tag already holds
        // its ViewHolder, which avoids repeated findViewById calls.
        if (row == null)
        {
            LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the row itself; an AdapterView
            // rejects direct addView calls.
            row = inflater.inflate(R.layout.offer_list_layout, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.offer_image = (ImageView) row.findViewById(R.id.offer_image);
            viewHolder.shop_name = (TextView) row.findViewById(R.id.shop_name);
            viewHolder.offer_message = (TextView) row.findViewById(R.id.offer_message);
            viewHolder.distance=(TextView)row.findViewById(R.id.distance);
            viewHolder.chart_id=(TextView)row.findViewById(R.id.chart_id);
            row.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)row.getTag();
        }

        // Calling into on a recycled ImageView cancels Picasso's earlier request for it, so a
        // reused row does not show a stale image. The same drawable serves while loading and on
        // error.
        Picasso.with(context)
                .load("http://www.chartsite.example/webService/stockApp/uploads/"+item.getImagepath()).placeholder(R.drawable.defaul_chart_image)
                .error(R.drawable.defaul_chart_image)
                .transform(new RoundedTransformation(ChartStatic.dpToPx(0, context.getResources()),
                        ChartStatic.dpToPx(0, context.getResources())))
                .into(viewHolder.offer_image);

        // Symbol and pattern, e.g. "AAPL" and "Flag" give "AAPL (Flag)".
        viewHolder.shop_name.setText(item.getSymbol() + " ("+item.getPattern()+")");
        viewHolder.offer_message.setText(item.getChartist());
        viewHolder.distance.setText(item.getTimestamp());
        // For example, chart_id "17" is shown as "Chart # 17".
        viewHolder.chart_id.setText("Chart # "+item.getChart_id());
        return row;
    }

    /**
     * Caches one row's child views so that recycled rows skip the lookups.
     */
    static class ViewHolder
    {
        ImageView offer_image;
        TextView shop_name;
        TextView offer_message;
        TextView distance;
        TextView chart_id;
    }
}
