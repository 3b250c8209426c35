/*
 * Builds one ViewPager page per entry in instructor_details_data, each page a filled-in
 * book_class_row layout. instantiateItem inflates the page and fills in the name, bio, motto,
 * contact and note text. It loads the instructor image twice with Glide and sets up three vertical
 * RecyclerViews for bio summary, expertise and rates. Each of those lists is swapped for a
 * placeholder text when its data is empty. The page's book-private button hands that instructor to
 * the clickviepageradap listener. The inflated root is both added to the container and returned as
 * the page key, which isViewFromObject and destroyItem depend on.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telnetor.sjjanewdesign.Model.instructor_details_data;
import com.telnetor.sjjanewdesign.R;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<String> images;
    List<instructor_details_data> instructor_details_data;
    private clickviepageradap clickviepageradap;

    public interface clickviepageradap{
        void clickbookprivate(instructor_details_data instructor_details_data);
    }

    public ViewpagerAdapter(Context context, List<instructor_details_data> instructor_details_data, clickviepageradap clickviepageradap) {
        this.mContext = context;
        this.clickviepageradap = clickviepageradap;
        this.instructor_details_data = instructor_details_data;
        // The inflater is fetched once from the context and reused for every page.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return instructor_details_data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only because instantiateItem returns the inflated root itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly, just before
        // it is returned.
        View itemView = mLayoutInflater.inflate(R.layout.book_class_row, container, false);

        ImageView image_back = (ImageView) itemView.findViewById(R.id.book_class_back);
        ImageView image_front = (ImageView) itemView.findViewById(R.id.book_class_front);

        AppCompatButton btn_book_private = (AppCompatButton) itemView.findViewById(R.id.btn_book_private);
        TextView no_1 = (TextView) itemView.findViewById(R.id.no_1);
        TextView no_2 = (TextView) itemView.findViewById(R.id.no_2);
        TextView no_3 = (TextView) itemView.findViewById(R.id.no_3);
        TextView tv_name = (TextView) itemView.findViewById(R.id.book_class_inst_name);
        TextView tv_bio_description = (TextView) itemView.findViewById(R.id.book_class_bio_summury);
        TextView tv_motto = (TextView) itemView.findViewById(R.id.book_class_motto);
        TextView tv_contact_number = (TextView) itemView.findViewById(R.id.book_class_contact_number);
        TextView tv_contact_email = (TextView) itemView.findViewById(R.id.book_class_contact_email);
        TextView tv_inst_note = (TextView) itemView.findViewById(R.id.book_class_inst_note);

        LinearLayout linearlayout_view_note = (LinearLayout) itemView.findViewById(R.id.note_layout);
        LinearLayout linearlayout_view_contact_email = (LinearLayout) itemView.findViewById(R.id.linear_email_cotact);


        tv_name.setText(instructor_details_data.get(position).getInstructor_name());
        tv_bio_description.setText(instructor_details_data.get(position).getInstructor_bio_description());

        // An empty note string hides the whole note block; any other value shows the block with
        // the note text.
        if(instructor_details_data.get(position).getInstructor_notes().equals("")){
            linearlayout_view_note.setVisibility(View.GONE);
        }else{
            linearlayout_view_note.setVisibility(View.VISIBLE);
            tv_inst_note.setText(instructor_details_data.get(position).getInstructor_notes());
        }
        tv_motto.setText(instructor_details_data.get(position).getInstructor_motto());
        // The contact list is read by position: entry 0 is shown as the phone number and entry 1
        // as the email. With a single entry, for example only a phone number, the email row is
        // hidden.
        tv_contact_number.setText(instructor_details_data.get(position).getInstructor_contact().get(0));
        if(instructor_details_data.get(position).getInstructor_contact().size() > 1){
            linearlayout_view_contact_email.setVisibility(View.VISIBLE);
            tv_contact_email.setText(instructor_details_data.get(position).getInstructor_contact().get(1));
        }else{
            linearlayout_view_contact_email.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(instructor_details_data.get(position).getInstructor_image()).into(image_front);
        // The same image is also requested at 10 by 10 pixels for the back view, giving a very
        // low-detail copy of it behind the full-size front image.
        Glide.with(mContext).load(instructor_details_data.get(position).getInstructor_image()).override(10, 10).into(image_back);

        RecyclerView recyclerView_bio_summay = (RecyclerView) itemView.findViewById(R.id.book_class_bio_recycle);
        RecyclerView recyclerView_expert = (RecyclerView) itemView.findViewById(R.id.book_class_expertise_recycle);
        RecyclerView recyclerView_rates = (RecyclerView) itemView.findViewById(R.id.book_class_rates_recycle);

        // Nested scrolling is turned off on all three inner lists so that they do not handle
        // scroll gestures on their own inside the page.
        recyclerView_bio_summay.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView_bio_summay.setNestedScrollingEnabled(false);

        recyclerView_expert.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView_expert.setNestedScrollingEnabled(false);

        recyclerView_rates.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView_rates.setNestedScrollingEnabled(false);


        // The same rule applies to all three sections: a size below 1, meaning an empty list,
        // hides the RecyclerView and shows its placeholder (no_1, no_2 or no_3); any other size
        // does the reverse. Both visibilities are set in each branch.
        if(instructor_details_data.get(position).getInstructor_bio_summary().size() < 1){
            recyclerView_bio_summay.setVisibility(View.GONE);
            no_1.setVisibility(View.VISIBLE);
        }else{
            recyclerView_bio_summay.setVisibility(View.VISIBLE);
            no_1.setVisibility(View.GONE);
        }

        if(instructor_details_data.get(position).getInstructor_expertise().size() < 1){
            recyclerView_expert.setVisibility(View.GONE);
            no_2.setVisibility(View.VISIBLE);
        }else{
            recyclerView_expert.setVisibility(View.VISIBLE);
            no_2.setVisibility(View.GONE);
        }
        if(instructor_details_data.get(position).getInstructor_rates().size() < 1){
            recyclerView_rates.setVisibility(View.GONE);
            no_3.setVisibility(View.VISIBLE);
        }else{
            recyclerView_rates.setVisibility(View.VISIBLE);
            no_3.setVisibility(View.GONE);
        }



        // Adapters are attached even when their lists are empty; those RecyclerViews are simply
        // hidden by the checks above.
        Bio_summary_adapter bio_summary_adapter = new Bio_summary_adapter(mContext, instructor_details_data.get(position).getInstructor_bio_summary());
        Expertise_adapter expert_adapter = new Expertise_adapter(mContext, instructor_details_data.get(position).getInstructor_expertise());
        Rates_adapter rates_adapter = new Rates_adapter(mContext, instructor_details_data.get(position).getInstructor_rates());

        recyclerView_bio_summay.setAdapter(bio_summary_adapter);
        recyclerView_expert.setAdapter(expert_adapter);
        recyclerView_rates.setAdapter(rates_adapter);

        btn_book_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final parameter captured when this page was built, so the button
                // always passes the instructor the page shows.
                clickviepageradap.clickbookprivate(instructor_details_data.get(position));
            }
        });



        // Adding the view here and returning that same object is what lets isViewFromObject match
        // pages by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object returned by instantiateItem; the cast assumes
        // book_class_row's root is a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
