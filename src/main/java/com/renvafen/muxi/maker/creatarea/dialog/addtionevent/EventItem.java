package com.renvafen.muxi.maker.creatarea.dialog.addtionevent;

/**
 * One event of the add-event list: its name and event id (written from AddtionEventAdapter, its only caller).
 */
class EventItem {
    final String name;
    final int eventId;

    EventItem(String name, int eventId) {
        this.name = name;
        this.eventId = eventId;
    }
}
