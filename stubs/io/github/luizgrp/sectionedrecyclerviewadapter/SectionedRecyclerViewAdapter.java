/*
 * Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter, which
 * no registry here serves. Written from its callers: the sections' headers and items in one list,
 * in the order the sections were added.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections)
            count += 1 + section.getContentItemsTotal();
        return count;
    }

    // Two view types a section: 2 * index for its header, 2 * index + 1 for its items.
    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place[0] * 2 + (place[1] == 0 ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(section.getResourceId(header), parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] == 0)
            sections.get(place[0]).onBindHeaderViewHolder(holder);
        else
            sections.get(place[0]).onBindItemViewHolder(holder, place[1] - 1);
    }

    // The section index and the offset in it (0 is the header) of an adapter position.
    private int[] locate(int position) {
        int i = 0;
        while (position > sections.get(i).getContentItemsTotal()) {
            position -= 1 + sections.get(i).getContentItemsTotal();
            i++;
        }
        return new int[]{i, position};
    }
}
