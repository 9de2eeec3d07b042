/*
 * Lists a role's end chapters in a vertical RecyclerView with divider lines. onCreate takes the
 * chapter list from the "END_CHAPTER" argument. onCreateView then binds the views and builds the
 * recycler around that list with RoleLibraryEndAdapter, and onDestroyView unbinds. The list is
 * read once, and nothing in this class loads it again later.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolelibrary;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.adapter.RoleLibraryEndAdapter;

import java.util.List;

public class RoleLibraryEndFragment extends BaseViewPagerFragment {


    @BindView(R.id.qc_maker_role_library_end_rv)
    RecyclerView mQcMakerRoleLibraryEndRv;
    Unbinder unbinder;

    private RoleLibraryEndAdapter adapter;

    /**
     * Holds the list handed to the adapter; it stays null when the fragment has no arguments.
     */
    List<ChapterInfoBean> chapters;

    @Override
    protected void loadData() {

    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This is an unchecked cast, so the argument must have been stored as a Serializable
            // List of ChapterInfoBean.
            chapters = (List<ChapterInfoBean>) getArguments().getSerializable("END_CHAPTER");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setupRecycler();
        return view;
    }

    private void setupRecycler() {
        // getContext is used here, so this must run while the fragment is attached, which holds
        // when it is called from onCreateView.
        mQcMakerRoleLibraryEndRv.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mQcMakerRoleLibraryEndRv.addItemDecoration(itemDecoration);
        adapter = new RoleLibraryEndAdapter(chapters, getContext());
        mQcMakerRoleLibraryEndRv.setAdapter(adapter);
        // Passes the same list back in, so the data is unchanged and the rows are only redrawn.
        setChapters(chapters);
    }

    /**
     * Needs adapter to exist already, so it may be called only after setupRecycler has created it.
     * It stores the list and tells the adapter to redraw every row.
     */
    private void setChapters(List<ChapterInfoBean> chapterInfoBeans) {
        chapters = chapterInfoBeans;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_role_library_end, null);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
