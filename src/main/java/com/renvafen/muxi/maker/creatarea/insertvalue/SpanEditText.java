package com.renvafen.muxi.maker.creatarea.insertvalue;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.NoCopySpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.commonbase.customview.spanedit.view.DefaultKeyEventHandler;
import com.renvafen.muxi.commonbase.customview.spanedit.view.KeyEventHandler;
import com.renvafen.muxi.commonbase.customview.spanedit.view.SpanEditableFactory;
import com.renvafen.muxi.commonbase.customview.spanedit.watcher.span.SpanChangeWatcher;

public final class SpanEditText extends AppCompatEditText {
    private KeyEventHandler keyHandler;

    public static final boolean handleKey(SpanEditText spanEditText, KeyEvent keyEvent) {
        return spanEditText.handleKeyEvent(keyEvent);
    }

    public SpanEditText(Context context) {
        super(context);
        this.keyHandler = (KeyEventHandler) new DefaultKeyEventHandler();
        setEditableFactory((Editable.Factory) new SpanEditableFactory(CollectionsKt.mutableListOf(new NoCopySpan[]{(NoCopySpan) new SpanChangeWatcher()})));
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                return handleKey(SpanEditText.this, event);
            }
        });
    }

    public SpanEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.keyHandler = (KeyEventHandler) new DefaultKeyEventHandler();
        setEditableFactory((Editable.Factory) new SpanEditableFactory(CollectionsKt.mutableListOf(new NoCopySpan[]{(NoCopySpan) new SpanChangeWatcher()})));
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                return handleKey(SpanEditText.this, event);
            }
        });
    }

    public SpanEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.keyHandler = (KeyEventHandler) new DefaultKeyEventHandler();
        setEditableFactory((Editable.Factory) new SpanEditableFactory(CollectionsKt.mutableListOf(new NoCopySpan[]{(NoCopySpan) new SpanChangeWatcher()})));
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                return handleKey(SpanEditText.this, event);
            }
        });
    }

    private final boolean handleKeyEvent(KeyEvent keyEvent) {
        return this.keyHandler.handleKeyEvent(keyEvent, getText());
    }

    @Override
    public void setText(CharSequence charSequence, BufferType bufferType) {
        super.setText(charSequence, bufferType);
        setSelection(getEditableText().length());
    }

    /** Restores the raw tags in place of the displayed value spans and returns the text. */
    public final Editable getSaveContent() {
        SpanTextHelper.unwrapSpans((EditText) this);
        Editable text = super.getText();
        return text;
    }
}
