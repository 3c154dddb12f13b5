/*
 * One section of a sectioned RecyclerView adapter. The constructor gives the library the header
 * and row layouts. The library then sizes the section from getContentItemsTotal, asks for holders
 * and calls the bind methods with positions counted inside this section. Each row shows or hides
 * its title and contact lines depending on which fields are present.
 */
package com.selnodor.lib.extras;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selnodor.lib.R;
import com.selnodor.lib.beans.Staff;

import java.util.ArrayList;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

/**
 * One group of staff under a header: each row shows the name, the title and the contact lines
 * (email, phone) that are present.
 */
public class StaffSections extends StatelessSection {
    private String title;
    /**
     * The list is kept by reference, so the caller's later changes show after the adapter is
     * notified.
     */
    private ArrayList<Staff> staffList;

    public StaffSections(Context context, String title, ArrayList<Staff> staffList) {
        // The holders below look up their views by id in these two layouts, so any id renamed
        // there must be renamed in both places.
        super(R.layout.staff_section_header, R.layout.staff_section_row);
        this.title = title;
        this.staffList = staffList;
    }

    @Override
    public int getContentItemsTotal() {
        return staffList.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).txtHeader.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // position counts rows within this section only, not within the whole list.
        Staff staff = staffList.get(position);
        itemHolder.txtName.setText(staff.getName());
        showLine(itemHolder.txtTitle, staff.getTitle());
        // For example, an email and a phone give two lines joined by a newline, and only one of
        // them gives a single line. Neither gives an empty string, which showLine hides.
        ArrayList<String> contact = new ArrayList<>();
        if (!TextUtils.isEmpty(staff.getEmail()))
            contact.add(staff.getEmail());
        if (!TextUtils.isEmpty(staff.getPhone()))
            contact.add(staff.getPhone());
        showLine(itemHolder.txtContact, TextUtils.join("\n", contact));
    }

    // An empty line is hidden, so a recycled row shows no text of an earlier member.
    private void showLine(TextView textView, String text) {
        textView.setText(text);
        // TextUtils.isEmpty treats null as empty, so a missing title hides its line as well.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Holds the header TextView once it is found, so binding does not search the layout again.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtHeader;

        HeaderViewHolder(View view) {
            super(view);
            txtHeader = (TextView) view.findViewById(R.id.txtHeader);
        }
    }

    /**
     * All three row TextViews are looked up once per inflated row and reused on every bind.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtName, txtTitle, txtContact;

        ItemViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtContact = (TextView) view.findViewById(R.id.txtContact);
        }
    }
}
