package unnamed;

/**
 * Shared factory; each createNew() returns a new, empty ServiceNote.
 */
class ServiceNoteFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createServiceNote();
    }

    public ServiceNote createServiceNote() {
        return new ServiceNote();
    }
}
